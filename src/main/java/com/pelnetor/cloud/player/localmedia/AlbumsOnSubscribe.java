package com.pelnetor.cloud.player.localmedia;

import com.pelnetor.cloud.player.domain.model.MLocalAlbum;

import java.util.List;

import rx.Subscriber;
import rx.Observable;

/**
 * Runs a full album query each time it is called; the cast assumes the argument is a Subscriber of
 * album lists.
 */
final class AlbumsOnSubscribe implements Observable.OnSubscribe {

    final LocalAlbumLoader loader;

    AlbumsOnSubscribe(LocalAlbumLoader loader) {
        this.loader = loader;
    }

    @Override
    public void call(Object o) {
        Subscriber<? super List<MLocalAlbum>> subscriber = (Subscriber<? super List<MLocalAlbum>>) o;
        subscriber.onNext(LocalAlbumLoader.loadAllAlbums(loader.context));
        subscriber.onCompleted();
    }

}
