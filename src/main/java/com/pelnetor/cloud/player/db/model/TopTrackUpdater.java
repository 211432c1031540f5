/*
 * Counts a play of one song in the top tracks table on its own thread, raising the stored play
 * count or inserting a new row when the song has none.
 */
package com.pelnetor.cloud.player.db.model;

import com.activeandroid.query.Select;

import java.util.List;

final class TopTrackUpdater extends Thread {
    final long songId;

    TopTrackUpdater(long songId) {
        super();
        this.songId = songId;
    }

    @Override
    public final void run() {
        List<TopLocalTrack> tracks = new Select().from(TopLocalTrack.class).where("song_id = ?", this.songId).execute();
        if (tracks.size() > 0) {
            TopLocalTrack topLocalTrack = tracks.get(0);
            // Adds one to the stored count, for example 4 becomes 5.
            topLocalTrack.playCount = topLocalTrack.playCount + 1;
            topLocalTrack.save();
            return;
        }
        TopLocalTrack.insert(this.songId);
    }
}
