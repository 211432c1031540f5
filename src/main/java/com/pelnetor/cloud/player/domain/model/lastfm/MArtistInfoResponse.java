/*
 * Gson target wrapping the artist object of the artist.getInfo reply.
 */
package com.pelnetor.cloud.player.domain.model.lastfm;

import com.pelnetor.cloud.player.domain.model.MBase;

/**
 * The Last.fm artist.getInfo response.
 */
public class MArtistInfoResponse extends MBase {
    public MArtistInfo artist;
}
