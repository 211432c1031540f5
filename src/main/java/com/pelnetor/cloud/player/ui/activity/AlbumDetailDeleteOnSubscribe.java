/*
 * Body of an Observable that deletes every track of one album when it is subscribed. It queries
 * the tracks by albumId, deletes them through MediaActions on the subscribing thread, and then
 * emits once and completes.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.domain.model.MLocalAlbum;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.localmedia.AlbumTrackQuery;
import com.pelnetor.cloud.player.util.MediaActions;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads this album's tracks and passes them to MediaActions.deleteTracks.
 */
final class AlbumDetailDeleteOnSubscribe
implements Observable.OnSubscribe<Object> {
    final AlbumDetailActivity activity;
    final MLocalAlbum album;

    AlbumDetailDeleteOnSubscribe(AlbumDetailActivity albumDetailActivity, MLocalAlbum mLocalAlbum) {
        this.activity = albumDetailActivity;
        this.album = mLocalAlbum;
    }

    @Override
    public final void call(Subscriber<? super Object> subscriber) {
        ArrayList<MLocalTrack> arrayList = new ArrayList<MLocalTrack>();
        // The tracks are read again at subscribe time, so the delete covers the album's tracks as
        // they are then, not the list on the screen.
        arrayList.addAll(AlbumTrackQuery.loadTracksByAlbum(this.activity, this.album.albumId));
        // Nothing is caught here. An exception from the query or the deletion ends the stream
        // before onNext and goes to the subscriber's onError.
        MediaActions.deleteTracks(this.activity, arrayList);
        // Only null is emitted, so subscribers act on completion rather than on the value.
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
