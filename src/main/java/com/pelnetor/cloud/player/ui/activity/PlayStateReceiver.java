/*
 * On a play-state broadcast it calls the activity hook, then marks the playing bar as paused and
 * non-interactive regardless of the intent's contents.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PlayStateReceiver extends BroadcastReceiver {
	final BaseMusicServiceConnectionActivity activity;

	PlayStateReceiver(BaseMusicServiceConnectionActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onReceive(Context context, Intent intent) {
        activity.onPlayStateChanged();

        // Without a playing bar only the hook runs.
        if (activity.playingBarLayout != null) {
            activity.playingBarLayout.setIsPlaying(false);
            activity.playingBarLayout.setInteractive(false);
        }
    }
}
