package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import com.pelnetor.cloud.player.domain.model.MLocalAlbum;

/**
 * Callback for actions triggered on the album item
 */
public interface LocalAlbumActionListener {
    /**
     * Receives both the item position and a separate drag position.
     */
    void onAlbumItemSelected(View view, MLocalAlbum album, int position, int dragPosition);
    void onAlbumMenuRequested(View view, MLocalAlbum album, int position);
}
