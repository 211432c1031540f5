/*
 * Gson target holding one page of SoundCloud tracks in collection.
 */
package com.pelnetor.cloud.player.domain.model;

import java.util.List;

/**
 * One page of a SoundCloud track search.
 */
public class MSearchResponse extends MBase {
    public List<MTrack> collection;
}
