/*
 * Handles confirmation of a single-album delete: it starts deleting the album's tracks off the
 * main thread, then removes the album from the fragment's list, redraws the grid and closes the
 * dialog.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.domain.model.MLocalAlbum;

import rx.Observable;

final class AlbumDeleteConfirmListener implements MaterialDialog.SingleButtonCallback {

    final AlbumMenuClickListener albumListener;

    AlbumDeleteConfirmListener(AlbumMenuClickListener albumListener) {this.albumListener = albumListener;}

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        AlbumsFragment fragment = albumListener.fragment;
        MLocalAlbum album = albumListener.album;
        int position = albumListener.position;
        // Delete the album's tracks in the background, then notify on the main thread
        Observable.create(new AlbumTracksDeleter(fragment, album, position))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AlbumDeleteSubscriber(fragment, position));
        // This runs without waiting for the deletion, so the row goes at once; position must be
        // the album's index in albums for the right entry to be removed.
        albumListener.fragment.albums.remove(albumListener.position);
        albumListener.fragment.gridAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
