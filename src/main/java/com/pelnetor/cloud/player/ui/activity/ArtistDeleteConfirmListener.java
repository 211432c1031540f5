/*
 * Confirmation handler for deleting the artist on the artist detail screen. It reaches the
 * activity and artist through the menu listener that created it, runs the deletion on an RxJava IO
 * thread with the outcome delivered on the main thread, then dismisses the dialog and finishes the
 * activity.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.domain.model.MLocalArtist;

import rx.Observable;

final class ArtistDeleteConfirmListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final ArtistMenuListener menuListener;

    ArtistDeleteConfirmListener(ArtistMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        final ArtistDetailActivity activity = menuListener.activity;
        final MLocalArtist artist = menuListener.activity.artist;
        // ArtistDetailDeleteOnSubscribe performs the deletion, and ArtistDetailDeleteSubscriber receives the
        // outcome.
        Observable.create(new ArtistDetailDeleteOnSubscribe(activity, artist))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ArtistDetailDeleteSubscriber(activity));
        // The dialog closes and the activity finishes right after subscribing, while the deletion
        // may still be running.
        dialog.dismiss();
        menuListener.activity.finish();
    }
}
