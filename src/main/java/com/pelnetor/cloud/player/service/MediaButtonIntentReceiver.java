/*
 * Forwards media button broadcasts to the playback service and stops lower-priority receivers from
 * also handling the key.
 */
package com.pelnetor.cloud.player.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;

/**
 * Hands media button presses to MusicPlaybackService under a wake lock, which the service
 * releases with completeWakefulIntent once it has taken the key.
 */
public class MediaButtonIntentReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            // Copying keeps the original extras, including the key event, for the service.
            Intent serviceIntent = new Intent(intent);
            serviceIntent.setComponent(new ComponentName(context, MusicPlaybackService.class));
            // Marks the intent so the service can tell it apart from its other start intents.
            serviceIntent.putExtra("frommediabutton", true);
            startWakefulService(context, serviceIntent);
            // Only an ordered broadcast can be aborted.
            if (isOrderedBroadcast()) {
                abortBroadcast();
            }
        }
    }
}
