/*
 * Runnable that TagSaveResultCallback posts to the UI thread. It sends a DataBaseChangedEvent
 * built with code 4 on the shared bus, and keeps a reference to that callback.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;

final class TagSavedNotifier implements Runnable {
    final TagSaveResultCallback callback;

    TagSavedNotifier(TagSaveResultCallback tagSaveResultCallback) {
        this.callback = tagSaveResultCallback;
    }

    @Override
    public final void run() {
        BusProvider.getBus().post(new DataBaseChangedEvent(4));
    }
}
