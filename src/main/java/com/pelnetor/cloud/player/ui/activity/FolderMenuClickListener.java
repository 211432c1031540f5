/*
 * Handles the folder popup menu by turning the activity's local tracks into queue tracks with
 * TrackUtils.toTracks and inserting them into the shared PlayerQueue singleton, with playNextAll
 * for one item and addTracks for the other. Playback is started only when the queue was empty
 * before the insert. In that case the queue is first shuffled if shuffle is enabled, and then
 * playback starts at index 0. A queue that already held tracks keeps its current playback.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.pelnetor.cloud.player.service.PlaybackSettings;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.util.TrackUtils;
import com.pelnetor.melocloud.pro.R;

final class FolderMenuClickListener
implements PopupMenu.OnMenuItemClickListener {
    final FolderBrowserActivity activity;

    FolderMenuClickListener(FolderBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_play_next: {
                // The size is read before the insert, because afterwards it would include the new
                // tracks and the empty check could never hold.
                int queueSize = PlayerQueue.getInstance().getActiveQueue().size();
                boolean wasEmpty = queueSize == 0;
                PlayerQueue.getInstance().playNextAll(TrackUtils.toTracks(this.activity.getLocalTracks()));
                if (!wasEmpty) break;
                // Shuffling happens before playTrackAt(0), so index 0 is the first track of the
                // shuffled order.
                if (PlaybackSettings.getInstance().shuffleEnabled) {
                    PlayerQueue.getInstance().shuffle();
                }
                this.activity.playTrackAt(0);
                break;
            }
            case R.id.action_add_to_queue: {
                int queueSize = PlayerQueue.getInstance().getActiveQueue().size();
                boolean wasEmpty = queueSize == 0;
                PlayerQueue.getInstance().addTracks(TrackUtils.toTracks(this.activity.getLocalTracks()));
                if (!wasEmpty) break;
                if (PlaybackSettings.getInstance().shuffleEnabled) {
                    PlayerQueue.getInstance().shuffle();
                }
                this.activity.playTrackAt(0);
            }
        }
        // Returns true for every item, including ids not handled above, so the click is always
        // reported as consumed.
        return true;
    }
}
