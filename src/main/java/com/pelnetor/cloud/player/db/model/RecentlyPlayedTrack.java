/*
 * Keeps ActiveAndroid rows of local track plays with their wall-clock time, read back newest
 * first; recordPlay returns before any database work is done.
 */
package com.pelnetor.cloud.player.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * When a local track was last played.
 */
@Table(name = "recently_played_tracks")
public class RecentlyPlayedTrack extends Model {
    @Column(name = "song_id")
    public long trackId;

    @Column(name = "last_played_at")
    public long lastPlayedAt;

    /**
     * The most recently played first.
     */
    public static List<RecentlyPlayedTrack> getRecentTracks() {
        // The database sorts on last_played_at; rows with equal times come back in no set order.
        return new Select().from(RecentlyPlayedTrack.class).orderBy("last_played_at DESC").execute();
    }

    /**
     * Package-private, so only code in this package can add rows; every call adds a new row, even
     * for a song already listed.
     */
    static void insert(long songId) {
        RecentlyPlayedTrack track = new RecentlyPlayedTrack();
        track.trackId = songId;
        // Milliseconds since the epoch, so the DESC sort above puts this row first.
        track.lastPlayedAt = System.currentTimeMillis();
        track.save();
    }

    public static void deleteAll() {
        new Delete().from(RecentlyPlayedTrack.class).execute();
    }

    /**
     * Records a play of the local track, off the calling thread.
     */
    public static void recordPlay(long songId) {
        new RecentTrackUpdater(songId).start();
    }
}
