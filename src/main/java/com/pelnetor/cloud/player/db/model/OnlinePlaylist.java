/*
 * ActiveAndroid table of online playlist names; each row's id is what its OnlineTrack rows point
 * at.
 */
package com.pelnetor.cloud.player.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A playlist of online tracks; its tracks are OnlineTrack rows with its id.
 */
@Table(name = "online_playlists")
public class OnlinePlaylist extends Model {
    @Column(name = "playlist_name")
    public String playlistName;
}
