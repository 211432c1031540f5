/*
 * Lets the player take the hardware media buttons and show its state on the lock screen. A pending
 * intent, aimed only at MediaButtonIntentReceiver, carries button presses to that receiver. The
 * AudioManager is told about that receiver and a RemoteControlClient built on the intent. register
 * hooks both up, activate takes back only the button routing, and unregister releases them.
 */
package com.pelnetor.cloud.player.service;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RemoteControlClient;

/**
 * The player's media session: routes the media buttons to MediaButtonIntentReceiver and shows the
 * track and play state on the lock screen through a RemoteControlClient.
 */
public final class RemoteControlSession {
    final AudioManager audioManager;
    final ComponentName mediaButtonReceiver;
    final RemoteControlClient remoteControlClient;

    RemoteControlSession(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mediaButtonReceiver = new ComponentName(context, MediaButtonIntentReceiver.class);
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON).setComponent(mediaButtonReceiver);
        // The broadcast uses request code 0 and no flags, and the intent names the receiver
        // component explicitly.
        remoteControlClient = new RemoteControlClient(PendingIntent.getBroadcast(context, 0, intent, 0));
        // Only play/pause, next and previous are advertised on the lock screen, so other transport
        // keys get no controls there.
        remoteControlClient.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE
                | RemoteControlClient.FLAG_KEY_MEDIA_NEXT | RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS);
    }

    public void register() {
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
        audioManager.registerRemoteControlClient(remoteControlClient);
    }

    /**
     * Takes the media buttons back, when playback starts after another player had them.
     */
    public void activate() {
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
    }

    public void unregister() {
        // The client is released before the button receiver, the reverse of register.
        audioManager.unregisterRemoteControlClient(remoteControlClient);
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
    }
}
