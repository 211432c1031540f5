package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import com.pelnetor.cloud.player.domain.model.MLocalArtist;

/**
 * Callback for actions triggered on the artist item
 */
public interface LocalArtistActionListener {
    /**
     * Receives both the item position and a separate drag position for the artist.
     */
    void onArtistItemSelected(View view, MLocalArtist artist, int position, int dragPosition);
    void onArtistMenuRequested(View view, MLocalArtist artist, int position);
}
