package com.pelnetor.cloud.player.localmedia;

import com.pelnetor.cloud.player.domain.model.MLocalArtist;

import java.util.List;

import rx.Subscriber;
import rx.h_2;

/**
 * Runs a full artist query each time it is called; the cast assumes the argument is a Subscriber
 * of artist lists.
 */
final class ArtistsOnSubscribe implements h_2 {

    final ArtistLoader loader;

    ArtistsOnSubscribe(ArtistLoader loader) {
        this.loader = loader;
    }

    @Override
    public void call(Object o) {
        Subscriber<? super List<MLocalArtist>> subscriber = (Subscriber<? super List<MLocalArtist>>) o;
        subscriber.a(ArtistLoader.loadAllArtists(loader.context));
        subscriber.a();
    }

}
