/*
 * ActiveAndroid row tying one online track to a playlist and keeping the whole track as JSON text
 * beside its id.
 */
package com.pelnetor.cloud.player.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One track of an online playlist; the track itself is kept as its JSON (MTrack.toString).
 */
@Table(name = "online_tracks")
public class OnlineTrack extends Model {
    /**
     * Holds the owning OnlinePlaylist's id; no foreign key is declared, so the link rests on the
     * code that writes rows.
     */
    @Column(name = "playlist_id")
    public long playlistId;

    @Column(name = "track_id")
    public String trackId;

    @Column(name = "json")
    public String json;
}
