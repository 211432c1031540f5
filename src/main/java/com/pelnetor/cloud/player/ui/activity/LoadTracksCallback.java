/*
 * Wraps each loaded MTrack in an MLocalTrack, appends them all to the activity's tracks list, and
 * notifies the header adapter once.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.db.TracksLoadedCallback;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.MTrack;

import java.util.List;

final class LoadTracksCallback implements TracksLoadedCallback {
	final BaseDetailActivity activity;

	LoadTracksCallback(BaseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onTracksLoaded(List<MTrack> list) {
    	for (MTrack t : list){
    		MLocalTrack mLocal = new MLocalTrack();
    		mLocal.mTrack = t;
            activity.tracks.add(mLocal);
    	}
    	activity.headerAdapter.notifyDataSetChanged();
    	// The check uses the whole list, so the activity closes only when nothing was loaded and
    	// no tracks were already present.
    	if(activity.tracks.size() == 0){
    		activity.finish();
    	}
    }

}
