/*
 * Confirms one track's removal: the row leaves the list at once, then the track is deleted by id
 * on the io scheduler and RemoveTrackSubscriber handles the outcome on the main thread.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.domain.model.MLocalTrack;

import rx.Observable;

final class RemoveTrackDialogCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final BaseDetailActivity activity;
    final int position;
    final MLocalTrack track;
    final String sourceName;

    RemoveTrackDialogCallback(BaseDetailActivity baseDetailActivity, int position, MLocalTrack track,
			String sourceName) {
		activity = baseDetailActivity;
		this.position = position;
		this.track = track;
		this.sourceName = sourceName;
	}

	@Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        activity.tracks.remove(position);
        // The header adapter's items sit one row after the list's, so list position 2 is adapter
        // item 3.
        activity.headerAdapter.notifyItemRemoved(position + 1);

        Observable.create(new RemoveTrackOnSubscribe(RemoveTrackDialogCallback.this)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new RemoveTrackSubscriber(RemoveTrackDialogCallback.this));
        
        dialog.dismiss();
    }

}
