/*
 * Turns media button messages into service commands by passing action intents straight to
 * MusicPlaybackService.handleCommand.
 */
package com.pelnetor.cloud.player.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;

import java.lang.ref.WeakReference;

/**
 * Runs media button commands on the service. Message 2 carries the number of headset clicks in
 * arg1: one toggles play and pause, two skip to the next track, three go back.
 */
public final class MediaButtonHandler extends Handler {
    public int clickCount;
    public long lastClickTime;
    /**
     * Weak, so pending messages don't keep a destroyed service alive.
     */
    public final WeakReference<MusicPlaybackService> serviceRef;

    public MediaButtonHandler(MusicPlaybackService service) {
        serviceRef = new WeakReference<>(service);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 2) {
            // Click counts outside one to three are ignored, as are messages with any other what.
            switch (message.arg1) {
                case 1:
                    sendCommand(MusicPlaybackService.TOGGLE_PAUSE_ACTION);
                    break;
                case 2:
                    sendCommand(MusicPlaybackService.NEXT_ACTION);
                    break;
                case 3:
                    sendCommand(MusicPlaybackService.PREVIOUS_ACTION);
                    break;
                default:
                    break;
            }
        }
    }

    public void sendCommand(String action) {
        // Once the service has been collected the command is dropped silently.
        MusicPlaybackService service = serviceRef.get();
        if (service != null) {
            service.handleCommand(new Intent(action));
        }
    }
}
