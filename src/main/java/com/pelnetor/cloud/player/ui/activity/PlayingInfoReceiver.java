/*
 * Forwards a playing-info broadcast to the activity hook and, when a service is bound and a
 * playing bar exists, shows the queue's current track in it.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnetor.cloud.player.service.PlayerQueue;

final class PlayingInfoReceiver extends BroadcastReceiver {
	final BaseMusicServiceConnectionActivity activity;

	PlayingInfoReceiver(BaseMusicServiceConnectionActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onReceive(Context context, Intent intent) {
        activity.onPlayingInfoChanged();

        // The hook runs even while unbound; only the bar update needs the service.
        if (activity.playbackService == null) {
            return;
        }

        if (activity.playingBarLayout != null) {
            activity.playingBarLayout.setTrack(PlayerQueue.getInstance().getCurrentTrack());
        }
    }
}
