/*
 * On each broadcast it calls the activity's onPlayingTrackChanged hook, then shows the queue's
 * current track in the playing bar if a bar exists.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnetor.cloud.player.service.PlayerQueue;

final class NowPlayingInfoReceiver extends BroadcastReceiver {
	final BaseMusicServiceConnectionActivity activity;

	NowPlayingInfoReceiver(BaseMusicServiceConnectionActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onReceive(Context context, Intent intent) {
        activity.onPlayingTrackChanged();
        if (activity.playingBarLayout != null) {
            // Unlike PlayingInfoReceiver, this does not wait for a bound service.
            activity.playingBarLayout.setCurrentPlayingInfo(PlayerQueue.getInstance().getCurrentTrack());
        }
    }
}
