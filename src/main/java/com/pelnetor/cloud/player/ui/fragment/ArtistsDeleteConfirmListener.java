/*
 * Starts deleting the given tracks on an I/O thread, with results delivered to
 * ArtistsDeleteSubscriber on the main thread. It then at once removes the selected artists from
 * the fragment's list, closes multi-selection, refreshes the list and dismisses the dialog. The
 * list therefore changes before the deletion finishes.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Deletes the tracks of the selected artists after confirmation and drops those artists from the
 * fragment's list; the fragment ignores the change event it posts itself.
 */
final class ArtistsDeleteConfirmListener implements MaterialDialog.SingleButtonCallback {
    final ArtistsFragment fragment;
    final ArrayList<MLocalTrack> tracks;

    ArtistsDeleteConfirmListener(ArtistsFragment fragment, ArrayList<MLocalTrack> tracks) {
        this.fragment = fragment;
        this.tracks = tracks;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        Observable.create(new ArtistsTracksDeleter(fragment, tracks))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ArtistsDeleteSubscriber(fragment));
        // Selected positions come in ascending order, so removing from the end keeps the others
        // valid.
        List<Integer> positions = fragment.adapter.getSelectedPositions();
        for (int i = positions.size() - 1; i >= 0; i--) {
            // Worked case for selected [1, 3] in [A, B, C, D]: removing 3 and then 1 leaves [A,
            // C]. The int cast picks remove by index; passing an Integer would call remove by
            // object.
            fragment.artists.remove((int) positions.get(i));
        }
        // The positions are read before multi-selection is closed.
        fragment.activity.finishMultiSelection();
        fragment.adAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
