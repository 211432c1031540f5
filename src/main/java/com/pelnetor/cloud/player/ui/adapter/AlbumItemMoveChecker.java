package com.pelnetor.cloud.player.ui.adapter;

/**
 * Decides whether two positions can be swapped
 */
public interface AlbumItemMoveChecker {
    /**
     * Return false to stop the item at from moving to to.
     */
    boolean canSwapPositions(int from, int to);
}
