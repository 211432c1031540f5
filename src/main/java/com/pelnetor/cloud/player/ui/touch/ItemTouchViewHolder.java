package com.pelnetor.cloud.player.ui.touch;

/**
 * Interface allowing for context-aware interactivity with item feedback.
 */
public interface ItemTouchViewHolder {

    /**
     * Called when a drag or swipe starts; onItemClear when it ends.
     */
    void onItemSelected();

    void onItemClear();

}
