/*
 * Supplies the work of an Observable that removes all of an artist's tracks for
 * SearchLibraryActivity and signals completion with one empty value.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.domain.model.MLocalArtist;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.localmedia.ArtistTrackQuery;
import com.pelnetor.cloud.player.util.MediaActions;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Deletes every track of the artist, queried at subscription time. An artist with no tracks gives
 * deleteTracks an empty list.
 */
final class SearchArtistDeleteOnSubscribe implements Observable.OnSubscribe<Object> {
    final SearchLibraryActivity activity;
    final MLocalArtist artist;
    final int position;

    SearchArtistDeleteOnSubscribe(SearchLibraryActivity searchLibraryActivity, MLocalArtist mLocalArtist, int position) {
        this.activity = searchLibraryActivity;
        this.artist = mLocalArtist;
        this.position = position;
    }

    @Override
    public final void call(Subscriber<? super Object> subscriber) {
        // A new list that belongs to this call and is filled before it goes to deleteTracks.
        List<MLocalTrack> arrayList = new ArrayList<>();
        // Unlike the album variant, the query gets the activity itself as its context.
        arrayList.addAll(ArtistTrackQuery.loadTracksByArtist(this.activity, this.artist.artistId));
        // If the query or the delete throws, the two calls below are skipped, so the subscriber
        // gets no completion from here.
        MediaActions.deleteTracks(this.activity, arrayList);
        // Emits one null value carrying no data, then calls onCompleted().
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
