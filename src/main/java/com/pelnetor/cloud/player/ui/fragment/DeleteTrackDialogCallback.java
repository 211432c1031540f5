/*
 * Runs when the user confirms deleting one track from LocalTrackMenuListener's menu. It first
 * removes the row from SongsFragment and shows a one-song toast. It then runs the deletion with
 * DeleteTrackAction on the io scheduler and reports to DeleteTrackSubscriber on the main thread,
 * so the list has already changed whatever the outcome.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.widget.Toast;

import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.melocloud.pro.R;

import rx.Observable;

final class DeleteTrackDialogCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final LocalTrackMenuListener parent;

    DeleteTrackDialogCallback(LocalTrackMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(com.afollestad.materialdialogs.MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction dialogAction) {
        parent.fragment.tracks.remove(parent.position);
        // Maps the list index to the wrapper row one past it, so track 0 is removed as adapter row
        // 1.
        parent.fragment.wrapperAdapter.notifyItemRemoved(parent.position + 1);

        Toast.makeText(parent.fragment.getActivity(), parent.fragment.getResources().getQuantityString(
                        R.plurals.deletedSongsMessage, 1, 1),
                Toast.LENGTH_SHORT)
                .show();

        SongsFragment fragment = parent.fragment;
        MLocalTrack track = parent.track;
        int position = parent.position;
        Observable.create(new DeleteTrackAction(fragment, track, position)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DeleteTrackSubscriber(fragment, position));
        materialDialog.dismiss();
    }
}
