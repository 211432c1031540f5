/*
 * Confirms deletion of several tracks, choosing one of two delete paths by the activity's isOnline
 * flag, then dropping them from the shown list and closing the dialog.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.db.OnlineDatabase;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;

import java.util.List;

import rx.Observable;

final class RemoveTracksDialogCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final BaseDetailActivity activity;
    final List tracks;

    RemoveTracksDialogCallback(BaseDetailActivity baseDetailActivity, List tracks) {
		activity = baseDetailActivity;
		this.tracks = tracks;
	}

	@Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        if(activity.isOnline){
            // Here the delete runs on the io scheduler, and DataChangedSubscriber posts the change
            // event on the main thread once it completes.
            Observable.create(new DeleteTracksOnSubscribe(activity, tracks)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DataChangedSubscriber(activity));
        }
        else{
            for(Object track : tracks){
                // Every element must be an MLocalTrack; entries without an mTrack are skipped, and
                // these deletes run on the calling thread.
                MLocalTrack lTrack = (MLocalTrack)track;
                if(lTrack.mTrack != null){
                    OnlineDatabase.deleteOnlineTrack(lTrack.mTrack.onlineTrackId);
                }
            }
        }
        activity.tracks.removeAll(tracks);
        activity.headerAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }

}
