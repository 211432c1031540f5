package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

/**
 * Callback for actions triggered on the menu item
 */
public interface MenuActionListener {
    void onMenuItemClicked(View view);
    /**
     * Only the new position is reported, not where the item started.
     */
    void onMenuPositionChanged(int newPosition);
}
