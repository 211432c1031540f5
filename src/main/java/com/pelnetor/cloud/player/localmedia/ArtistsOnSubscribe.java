package com.pelnetor.cloud.player.localmedia;

import com.pelnetor.cloud.player.domain.model.MLocalArtist;

import java.util.List;

import rx.Subscriber;
import rx.Observable;

/**
 * Runs a full artist query each time it is called; the cast assumes the argument is a Subscriber
 * of artist lists.
 */
final class ArtistsOnSubscribe implements Observable.OnSubscribe {

    final ArtistLoader loader;

    ArtistsOnSubscribe(ArtistLoader loader) {
        this.loader = loader;
    }

    @Override
    public void call(Object o) {
        Subscriber<? super List<MLocalArtist>> subscriber = (Subscriber<? super List<MLocalArtist>>) o;
        subscriber.onNext(ArtistLoader.loadAllArtists(loader.context));
        subscriber.onCompleted();
    }

}
