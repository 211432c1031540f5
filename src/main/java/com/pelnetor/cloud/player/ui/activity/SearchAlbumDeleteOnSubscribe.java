/*
 * Supplies the work of an Observable that removes an album's tracks for SearchLibraryActivity and
 * signals completion to the subscriber once deleteTracks returns.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.domain.model.MLocalAlbum;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.localmedia.AlbumTrackQuery;
import com.pelnetor.cloud.player.util.MediaActions;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Deletes every track of the album, queried at subscription time rather than when the menu opened.
 * An album with no tracks gives deleteTracks an empty list.
 */
final class SearchAlbumDeleteOnSubscribe implements Observable.OnSubscribe<Object> {
    final SearchLibraryActivity activity;
    final MLocalAlbum album;
    final int position;

    SearchAlbumDeleteOnSubscribe(SearchLibraryActivity searchLibraryActivity, MLocalAlbum mLocalAlbum, int position) {
        this.activity = searchLibraryActivity;
        this.album = mLocalAlbum;
        this.position = position;
    }

    @Override
    public final void call(Subscriber<? super Object> subscriber) {
        // Copied into a new list that belongs to this call before it is handed to deleteTracks.
        List<MLocalTrack> arrayList = new ArrayList<>();
        // The query uses the application context, while deleteTracks gets the activity.
        arrayList.addAll(AlbumTrackQuery.loadTracksByAlbum(this.activity.getApplicationContext(), this.album.albumId));
        // If the query or the delete throws, the code below is skipped and neither onNext nor
        // onCompleted is called from here.
        MediaActions.deleteTracks(this.activity, arrayList);
        // Emits one null value carrying no data, then calls onCompleted().
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
