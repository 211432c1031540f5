package com.pelnetor.cloud.player.ui.adapter;

/**
 * Decides whether the item at a position can be selected
 */
public interface ItemSelectionFilter {
    /**
     * Return false to keep the item at position from being selected.
     */
    boolean canSelectPosition(int position);
}
