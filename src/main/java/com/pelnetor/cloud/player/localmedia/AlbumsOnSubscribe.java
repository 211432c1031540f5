/*
 * Adapts LocalAlbumLoader.loadAllAlbums to an Rx OnSubscribe: using the loader's context, it emits
 * the whole album list once and then completes.
 */
package com.pelnetor.cloud.player.localmedia;

import com.pelnetor.cloud.player.domain.model.MLocalAlbum;

import java.util.List;

import rx.Subscriber;
import rx.Observable;

/**
 * Runs a full album query each time it is called.
 */
final class AlbumsOnSubscribe implements Observable.OnSubscribe<List<MLocalAlbum>> {

    final LocalAlbumLoader loader;

    AlbumsOnSubscribe(LocalAlbumLoader loader) {
        this.loader = loader;
    }

    @Override
    public void call(Subscriber<? super List<MLocalAlbum>> subscriber) {
        // The query runs synchronously on the subscribing thread.
        subscriber.onNext(LocalAlbumLoader.loadAllAlbums(loader.context));
        subscriber.onCompleted();
    }

}
