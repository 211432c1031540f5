/*
 * Body of an Observable that deletes every track of one artist through MediaActions. After the
 * deletion it emits a single null and completes.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.domain.model.MLocalArtist;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.localmedia.ArtistTrackQuery;
import com.pelnetor.cloud.player.util.MediaActions;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Observable;

/**
 * Observable body that queries the artist's tracks again, deletes them, then notifies the
 * subscriber.
 */
final class ArtistDetailDeleteOnSubscribe implements Observable.OnSubscribe<Object> {

    final ArtistDetailActivity activity;
    final MLocalArtist artist;

    ArtistDetailDeleteOnSubscribe(ArtistDetailActivity activity, MLocalArtist artist) {
        this.activity = activity;
        this.artist = artist;
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        // The query's result is copied into a new list before deleting.
        List<MLocalTrack> items = new ArrayList<>();
        // Tracks are loaded by artistId at delete time, not taken from the activity's list.
        items.addAll(ArtistTrackQuery.loadTracksByArtist(activity, artist.artistId));
        // Deletion runs synchronously inside the subscription, on whatever thread the Observable
        // is subscribed on.
        MediaActions.deleteTracks(activity, items);
        // The null emission only marks that deletion has finished; the value carries nothing.
        subscriber.onNext(null);
        // Nothing is caught here. An exception ends the stream before onNext and goes to onError.
        subscriber.onCompleted();
    }
}
