/*
 * Binds the activity to the playback service: on connect it unwraps the service from the binder
 * and hands it to the activity and its playing bar, and on disconnect it clears it.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pelnetor.cloud.player.mediaplayer.ServiceBinder;

final class MusicServiceConnection implements ServiceConnection {
	final BaseMusicServiceConnectionActivity activity;

	MusicServiceConnection(BaseMusicServiceConnectionActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onServiceConnected(ComponentName name, IBinder iBinder) {
		ServiceBinder binder = ((ServiceBinder) iBinder);
        activity.playbackService = binder.serviceRef.get();
        
        // playbackService is stored first, so this hook and the receivers that test the field for
        // null see the bound service.
        activity.onPlaybackServiceConnected(activity.playbackService);
        
        if (activity.playingBarLayout != null) {
            activity.playingBarLayout.setService(activity.playbackService);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.playbackService = null;
    }
}
