/*
 * Implemented by whatever shows a folder's contents; DirectoryAdapter's holders call it for a row
 * tap and for a menu-button tap.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

/**
 * Callback for taps on a folder row and on its menu button
 */
public interface DirectoryItemListener {
    void onDirectoryMenuClicked(View view);
    /**
     * Takes the row's index in the folder's items.
     */
    void onDirectoryItemClicked(int position);
}
