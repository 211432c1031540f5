/*
 * Wraps each loaded MTrack in a new MLocalTrack and appends it to the activity's tracks list,
 * refreshing the screen after each addition.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.db.TracksLoadedCallback;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.MTrack;

import java.util.List;

final class AddTracksCallback implements TracksLoadedCallback {
	final BaseDetailActivity activity;

	AddTracksCallback(BaseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onTracksLoaded(List<MTrack> list) {
    	// An empty list runs no refresh at all, while three tracks run the hook, the list refresh
    	// and the header setup three times each.
    	for (MTrack t : list){
    		MLocalTrack mLocal = new MLocalTrack();
    		mLocal.mTrack = t;
            activity.tracks.add(mLocal);
            activity.onTracksLoaded(activity.tracks);
            BaseDetailActivity.refreshList(activity);
            activity.setupHeader();
    	}
    }

}
