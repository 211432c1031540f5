/*
 * Receives album lists from LocalAlbumLoader's observable, copies each into the fragment's albums
 * list and refreshes its grid. Completion and errors do nothing, so a failed load leaves the
 * current list shown.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.domain.model.MLocalAlbum;

import java.util.List;

final class AlbumsLoadSubscriber implements rx.Observer<List<MLocalAlbum>> {

    final AlbumsFragment fragment;

    AlbumsLoadSubscriber(AlbumsFragment albumsFragment) {
        fragment = albumsFragment;
    }

    @Override
    public final void onNext(List<MLocalAlbum> localAlbumList) {
        // A null list leaves the current albums untouched.
        if (localAlbumList != null) {
            fragment.albums.clear();
            fragment.albums.addAll(localAlbumList);
            fragment.gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCompleted() {

    }

    @Override
    public final void onError(Throwable e) {

    }
}
