package com.pelnetor.cloud.player.domain.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a SoundCloud track search (linked partitioning).
 */
public class MSearchResponse extends MBase {
    public List<MTrack> collection;
    @SerializedName("next_href")
    public String nextHref;
}
