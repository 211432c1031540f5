package com.pelnetor.cloud.player.domain.model.lastfm;

import com.pelnetor.cloud.player.domain.model.MBase;

/**
 * A representation of Last.fm Artist's metadata including summary and full content.<br/>
 * A representation that deserialize JSon response from GSON
 * @see MArtistInfo
 * @see MBase
 */
public class MArtistBio extends MBase {
    /**
     * Content that's truncated.
     */
    public String summary;

    /**
     * Full content of the bio.
     */
    public String content;

}
