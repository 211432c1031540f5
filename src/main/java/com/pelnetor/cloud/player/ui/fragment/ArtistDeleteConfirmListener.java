/*
 * Handles confirmation of a single-artist delete: it starts deleting the artist's tracks on an I/O
 * thread, then removes the artist from the fragment's list, redraws the list and dismisses the
 * dialog.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.domain.model.MLocalArtist;

import rx.Observable;

final class ArtistDeleteConfirmListener implements MaterialDialog.SingleButtonCallback {

    final ArtistMenuClickListener artistListener;

    ArtistDeleteConfirmListener(ArtistMenuClickListener artistListener) {
        this.artistListener = artistListener;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        ArtistsFragment fragment = artistListener.fragment;
        MLocalArtist artist = artistListener.artist;
        int position = artistListener.position;
        Observable.create(new ArtistTracksDeleter(fragment, artist, position))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ArtistDeleteSubscriber(fragment, position));
        // This doesn't wait for the deletion; position is the one the popup menu was opened with
        // and must index artists.
        artistListener.fragment.artists.remove(artistListener.position);
        // The ad wrapper is notified because it is the adapter the RecyclerView holds.
        artistListener.fragment.adAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
