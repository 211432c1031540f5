/*
 * Pushes playback position broadcasts into the playing bar and the activity's onProgressChanged
 * hook, then syncs the bar's play state with the bound service.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ProgressReceiver extends BroadcastReceiver {
	final BaseMusicServiceConnectionActivity activity;

	ProgressReceiver(BaseMusicServiceConnectionActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onReceive(Context context, Intent intent) {
        // A missing MEDIA_POSITION extra reads as 0, while a value of 42000 moves the bar to 42000
        // and passes 42000 to the hook.
        final int position = intent.getIntExtra("MEDIA_POSITION", 0);

        // Progress and the activity hook update even without a service; only the play state needs
        // playbackService bound.
        if (activity.playingBarLayout != null) {
            activity.playingBarLayout.setValueProgressBar(position);
        }

        activity.onProgressChanged(position);

        if (activity.playbackService == null) {
            return;
        }

        if (activity.playingBarLayout != null) {
            activity.playingBarLayout.setIsPlaying(activity.playbackService.isPlaying());
        }
    }
}
