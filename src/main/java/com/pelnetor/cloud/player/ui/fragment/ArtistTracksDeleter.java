/*
 * Deletes every track of one artist when subscribed: it queries the tracks by artist id, deletes
 * them through MediaActions, then emits a single null and completes. It runs on whatever thread
 * the subscription uses, which is the I/O scheduler when called from the confirm listener.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.domain.model.MLocalArtist;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.localmedia.ArtistTrackQuery;
import com.pelnetor.cloud.player.util.MediaActions;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class ArtistTracksDeleter implements Observable.OnSubscribe<Object> {
    final ArtistsFragment fragment;

    final MLocalArtist artist;

    final int position;

    ArtistTracksDeleter(ArtistsFragment fragment, MLocalArtist artist, int position) {
        this.fragment = fragment;
        this.artist = artist;
        this.position = position;
    }

    @Override
    public final void call(Subscriber<? super Object> subscriber) {
        List<MLocalTrack> tracks = new ArrayList<MLocalTrack>();
        tracks.addAll(ArtistTrackQuery.loadTracksByArtist(fragment.getActivity(), artist.artistId));
        MediaActions.deleteTracks(fragment.getActivity(), tracks);
        // The subscriber only logs this null value.
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
