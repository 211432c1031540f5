package com.pelnetor.cloud.player.ui.touch;

/**
 * Interface allowing for detection of swipe and move operations on a {@link RecyclerView} item.
 */
public interface ItemTouchAdapter {

    /**
     * Takes adapter positions; SimpleItemTouchCallback ignores the returned value.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

}
