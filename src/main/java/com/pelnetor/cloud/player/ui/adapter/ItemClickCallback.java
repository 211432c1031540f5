/*
 * Callback for item taps and long presses, passing the clicked views, the item model and, for
 * taps, its position.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

public interface ItemClickCallback {
    void onItemClicked(View clickedView, View item, Object itemModel, int position);
    void onItemLongClicked(View clickedView, Object itemModel);
}
