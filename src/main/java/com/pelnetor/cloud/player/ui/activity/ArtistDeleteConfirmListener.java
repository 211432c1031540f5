package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.domain.model.MLocalArtist;

import rx.Observable;

/**
 * Confirming the dialog deletes every track of the artist in the background, then closes the
 * dialog and the artist screen.
 */
final class ArtistDeleteConfirmListener implements com.afollestad.materialdialogs.u {

    final ArtistMenuListener menuListener;

    ArtistDeleteConfirmListener(ArtistMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c which) {
        final ArtistDetailActivity activity = menuListener.activity;
        final MLocalArtist artist = menuListener.activity.artist;
        // ArtistTracksLoadAction performs the deletion, and ArtistDeleteSubscriber2 receives the
        // outcome.
        Observable.a(new ArtistTracksLoadAction(activity, artist))
                .b(rx.g.i.d())
                .a(rx.a.b.a_2.a())
                .a(new ArtistDeleteSubscriber2(activity));
        dialog.dismiss();
        // The screen closes at once, before the deletion has finished.
        menuListener.activity.finish();
    }
}
