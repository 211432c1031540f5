/*
 * Handles the drawer's now-playing entry: it closes the drawer, then opens the now-playing screen
 * only when a service is bound and the queue has a current track.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.melocloud.pro.R;

final class NowPlayingClickListener implements View.OnClickListener {
	final BaseNavigationDrawerActivity activity;

	NowPlayingClickListener(BaseNavigationDrawerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        activity.mDrawerLayout.closeDrawers();
		if(activity.playbackService != null){
	        if (PlayerQueue.getInstance().getCurrentTrack() != null) {
	            activity.openNowPlaying();
	        } else {
	            // Both failure cases, no current track or no bound service, show the same short
	            // nothing-is-playing toast.
	            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.nothing_is_playing), Toast.LENGTH_SHORT).show();
	        }
		}else{
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.nothing_is_playing), Toast.LENGTH_SHORT).show();
		}
	}
}
