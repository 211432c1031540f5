/*
 * Gson target for the iTunes search: a result count and its track infos.
 */
package com.pelnetor.cloud.player.domain.model;

import java.util.List;

/**
 * The iTunes search response.
 */
public class MSearchInfoResponse extends MBase {
    public int resultCount;
    public List<MTrackInfo> results;
}
