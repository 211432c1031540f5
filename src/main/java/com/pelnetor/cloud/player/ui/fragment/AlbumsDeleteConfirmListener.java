/*
 * Handles confirmation of a multi-album delete. It starts deleting the pre-collected tracks on an
 * I/O thread, removes every selected album from the fragment's list, ends multi-selection, redraws
 * the grid and dismisses the dialog.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.domain.model.MLocalAlbum;

import java.util.Iterator;
import java.util.List;

import rx.Observable;

final class AlbumsDeleteConfirmListener implements MaterialDialog.SingleButtonCallback {
    final AlbumsFragment fragment;
    final List tracks;
    final List selectedAlbums;

    AlbumsDeleteConfirmListener(AlbumsFragment albumsFragment, List tracks, List selectedAlbums){
        this.fragment = albumsFragment;
        this.tracks = tracks;
        this.selectedAlbums = selectedAlbums;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        Observable.create(new AlbumsTracksDeleter(fragment, tracks))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AlbumsDeleteSubscriber(fragment));
        Iterator iterator = this.selectedAlbums.iterator();
        while(iterator.hasNext()) {
            MLocalAlbum album = (MLocalAlbum)iterator.next();
            // Each album is looked up by equality rather than by a stored index, because every
            // removal shifts the indexes after it; for example, removing index 2 moves index 5 to
            // 4.
            int index = this.fragment.albums.indexOf(album);
            this.fragment.albums.remove(index);
        }
        // Selection mode ends before the adapter is notified.
        this.fragment.activity.finishMultiSelection();
        this.fragment.gridAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
