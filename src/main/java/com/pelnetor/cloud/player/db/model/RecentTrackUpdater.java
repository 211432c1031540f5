/*
 * Records a play of one song in the recently played table on its own thread: an existing row for
 * the song gets its last played time set to now, otherwise a new row is inserted.
 */
package com.pelnetor.cloud.player.db.model;

import com.activeandroid.query.Select;

import java.util.List;

final class RecentTrackUpdater extends Thread {
    final long songId;

    RecentTrackUpdater(long songId) {
        super();
        this.songId = songId;
    }

    @Override
    public final void run() {
        List<RecentlyPlayedTrack> tracks = new Select().from(RecentlyPlayedTrack.class).where("song_id = ?", this.songId).execute();
        // Only the first row with this song id is touched.
        if (tracks.size() > 0) {
            RecentlyPlayedTrack recentlyPlayedTrack = tracks.get(0);
            recentlyPlayedTrack.lastPlayedAt = System.currentTimeMillis();
            recentlyPlayedTrack.save();
            return;
        }
        RecentlyPlayedTrack.insert(this.songId);
    }
}
