/*
 * Confirms deletion of the selected local tracks on SongsFragment. Storage deletion runs as an
 * Observable on the io scheduler, with results delivered to DeleteTracksSubscriber on the main
 * thread. Meanwhile the on-screen list is updated at once on the calling thread. A toast then
 * reports how many songs were deleted.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.melocloud.pro.R;

import java.util.List;

import rx.Observable;

final class DeleteSongsConfirmListener implements MaterialDialog.SingleButtonCallback {
    final SongsFragment fragment;

    /**
     * Untyped list; its items are cast to MLocalTrack when they are removed from the fragment.
     */
    final List tracksList;

    DeleteSongsConfirmListener(final SongsFragment fragment, final List tracksList) {
        this.fragment = fragment;
        this.tracksList = tracksList;
    }

    @Override
    public final void onClick(final MaterialDialog dialog, final DialogAction which) {
        // The deletion pipeline is built from DeleteTracksAction and reports to
        // DeleteTracksSubscriber. The rows are removed from the fragment's list right after, in
        // this method.
        Observable.create(new DeleteTracksAction(this.fragment, this.tracksList)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DeleteTracksSubscriber(this.fragment));
        // Each track's position is looked up afresh, because every removal shifts the later
        // entries in fragment.tracks.
        for (Object item : this.tracksList) {
            MLocalTrack track = (MLocalTrack) item;
            int index = this.fragment.tracks.indexOf(track);
            this.fragment.tracks.remove(index);
            this.fragment.wrapperAdapter.notifyDataSetChanged();
            this.fragment.activity.finishMultiSelection();
        }
        // The size is passed twice: once to choose the plural form and once as the number shown in
        // the message.
        Toast.makeText(this.fragment.getActivity(), this.fragment.getResources().getQuantityString(R.plurals.deletedSongsMessage, tracksList.size(), Integer.valueOf(tracksList.size())), Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
