/*
 * Runnable posted to the UI thread after OnlineTrackSaver finishes; it posts a
 * DataBaseChangedEvent there without using the stored saver.
 */
package com.pelnetor.cloud.player.db;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;

final class SaveCompleteNotifier implements Runnable {
    
    final OnlineTrackSaver saver;
    
    SaveCompleteNotifier(OnlineTrackSaver saver) {
        this.saver = saver;
    }
    
    @Override
    public void run() {
        BusProvider.getBus().post(new DataBaseChangedEvent(0));
    }
}
