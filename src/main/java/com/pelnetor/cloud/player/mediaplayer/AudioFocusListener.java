/*
 * Forwards each platform audio focus change to the service's player handler as message 5, with the
 * focus code in arg1, for handling on that handler's thread.
 */
package com.pelnetor.cloud.player.mediaplayer;

import android.media.AudioManager;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final MusicPlaybackService service;


    AudioFocusListener(MusicPlaybackService service) {
        this.service = service;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // 5: audio focus change message
        service.playerHandler.obtainMessage(5, focusChange, 0)
                .sendToTarget();
    }
}
