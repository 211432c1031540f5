/*
 * Callback for a long press on a list row, given the row position.
 */
package com.pelnetor.cloud.player.ui.adapter;

public interface ItemLongClickListener {
    boolean onItemLongClick(int position);
}
