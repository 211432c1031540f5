/*
 * Returning false from onDrag tells Android the view takes no part in the drag, so it gets no
 * further events for that drag operation.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.DragEvent;
import android.view.View;

final class DragIgnoreListener implements View.OnDragListener {
	final BaseNavigationDrawerActivity activity;

	DragIgnoreListener(BaseNavigationDrawerActivity activity) {
		this.activity = activity;
	}

	@Override
    public boolean onDrag(View v, DragEvent event) {
        return false;
    }
}
