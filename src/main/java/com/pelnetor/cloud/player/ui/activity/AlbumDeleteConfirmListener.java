package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.domain.model.MLocalAlbum;

import rx.Observable;

/**
 * Confirming the dialog deletes the album's tracks in the background, then closes the dialog and
 * the album screen.
 */
final class AlbumDeleteConfirmListener implements com.afollestad.materialdialogs.u {

    final AlbumMenuListener menuListener;

    AlbumDeleteConfirmListener(AlbumMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c which) {
        final AlbumDetailActivity activity = menuListener.activity;
        final MLocalAlbum album = menuListener.activity.album;
        // AlbumTracksLoader performs the deletion, and AlbumDeleteSubscriber2 receives the
        // outcome.
        Observable.a(new AlbumTracksLoader(activity, album))
                .b(rx.g.i.d())
                .a(rx.a.b.a_2.a())
                .a(new AlbumDeleteSubscriber2(activity));
        dialog.dismiss();
        // The screen closes at once, before the deletion has finished.
        menuListener.activity.finish();
    }
}
