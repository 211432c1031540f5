/*
 * Confirmation handler for deleting the album on the album detail screen. It reaches the activity
 * and album through the menu listener that created it, runs the deletion on an RxJava IO thread
 * with the outcome delivered on the main thread, then dismisses the dialog and finishes the
 * activity.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.domain.model.MLocalAlbum;

import rx.Observable;

final class AlbumDeleteConfirmListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final AlbumMenuListener menuListener;

    AlbumDeleteConfirmListener(AlbumMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        final AlbumDetailActivity activity = menuListener.activity;
        final MLocalAlbum album = menuListener.activity.album;
        // AlbumDetailDeleteOnSubscribe performs the deletion, and AlbumDetailDeleteSubscriber receives the
        // outcome.
        Observable.create(new AlbumDetailDeleteOnSubscribe(activity, album))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AlbumDetailDeleteSubscriber(activity));
        // The dialog closes and the activity finishes right after subscribing, while the deletion
        // may still be running.
        dialog.dismiss();
        menuListener.activity.finish();
    }
}
