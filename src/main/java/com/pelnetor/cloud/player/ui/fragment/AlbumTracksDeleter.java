/*
 * Does the actual single-album delete when subscribed: it loads the album's tracks, deletes them
 * through MediaActions, then signals one null item followed by completion. Under the confirm
 * listener's subscribeOn, this work runs on an I/O thread.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.domain.model.MLocalAlbum;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.localmedia.AlbumTrackQuery;
import com.pelnetor.cloud.player.util.MediaActions;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class AlbumTracksDeleter implements Observable.OnSubscribe<Object> {
    final AlbumsFragment fragment;

    final MLocalAlbum album;

    final int position;

    AlbumTracksDeleter(AlbumsFragment fragment, MLocalAlbum album, int position) {
        this.fragment = fragment;
        this.album = album;
        this.position = position;
    }

    @Override
    public final void call(Subscriber<? super Object> subscriber) {
        List<MLocalTrack> tracks = new ArrayList<MLocalTrack>();
        // Each step is timed and its duration in milliseconds is logged, the query first and then
        // the delete.
        long t0 = System.currentTimeMillis();
        tracks.addAll(AlbumTrackQuery.loadTracksByAlbum(fragment.getActivity(), album.albumId));
        timber.log.Timber.e("get album song: "+(System.currentTimeMillis()-t0));
        t0=System.currentTimeMillis();
        MediaActions.deleteTracks(fragment.getActivity(), tracks);
        timber.log.Timber.e("deleteTracks: "+(System.currentTimeMillis()-t0));
        // The null item carries no data; the subscriber acts on completion.
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
