package com.pelnetor.cloud.player.ui.adapter;

/**
 * Told of a long press on an artist row, which starts the selection
 */
public interface ArtistLongPressListener {
    /**
     * Takes the artist's index and the row's position in the list; true consumes the press.
     */
    boolean onArtistLongPressed(int position, int adapterPosition);
}
