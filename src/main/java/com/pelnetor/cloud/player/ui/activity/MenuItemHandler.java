/*
 * Callback contract for reacting to a selected menu item.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.MenuItem;

public interface MenuItemHandler {

    void onMenuItemSelected(MenuItem menuItem);

}
