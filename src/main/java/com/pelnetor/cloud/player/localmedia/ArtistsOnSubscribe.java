/*
 * Adapts ArtistLoader.loadAllArtists to an Rx OnSubscribe: using the loader's context, it emits
 * the whole artist list once and then completes.
 */
package com.pelnetor.cloud.player.localmedia;

import com.pelnetor.cloud.player.domain.model.MLocalArtist;

import java.util.List;

import rx.Subscriber;
import rx.Observable;

/**
 * Runs a full artist query each time it is called.
 */
final class ArtistsOnSubscribe implements Observable.OnSubscribe<List<MLocalArtist>> {

    final ArtistLoader loader;

    ArtistsOnSubscribe(ArtistLoader loader) {
        this.loader = loader;
    }

    @Override
    public void call(Subscriber<? super List<MLocalArtist>> subscriber) {
        // The query runs synchronously on whatever thread subscribes.
        subscriber.onNext(ArtistLoader.loadAllArtists(loader.context));
        subscriber.onCompleted();
    }

}
