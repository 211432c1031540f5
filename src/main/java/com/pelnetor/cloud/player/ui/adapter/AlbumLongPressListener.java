package com.pelnetor.cloud.player.ui.adapter;

/**
 * Told of a long press on an album row, which starts the selection
 */
public interface AlbumLongPressListener {
    /**
     * Takes the album's index and the row's position in the list; true consumes the press.
     */
    boolean onAlbumLongPressed(int position, int adapterPosition);
}
