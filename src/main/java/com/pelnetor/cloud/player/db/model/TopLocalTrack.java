/*
 * Keeps a play count per local track in an ActiveAndroid table, listed most played first;
 * recordPlay returns before any database work.
 */
package com.pelnetor.cloud.player.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * How often a local track was played.
 */
@Table(name = "top_local_tracks")
public class TopLocalTrack extends Model {
    @Column(name = "song_id")
    public long trackId;

    @Column(name = "play_count")
    public int playCount;

    /**
     * The most played first.
     */
    public static List<TopLocalTrack> getTopTracks() {
        // Rows with the same play_count come back in no set order.
        return new Select().from(TopLocalTrack.class).orderBy("play_count DESC").execute();
    }

    /**
     * Starts a new row at one play; package-private, so only this package creates rows, and it
     * does not look for an existing row of the song.
     */
    static void insert(long songId) {
        TopLocalTrack track = new TopLocalTrack();
        track.trackId = songId;
        track.playCount = 1;
        track.save();
    }

    public static void deleteAll() {
        new Delete().from(TopLocalTrack.class).execute();
    }

    /**
     * Counts a play of the local track, off the calling thread.
     */
    public static void recordPlay(long songId) {
        new TopTrackUpdater(songId).start();
    }
}
