/*
 * Updates the RemoteControlClient of its RemoteControlSession from service changes; the action
 * string chooses whether the play state or the track metadata is pushed.
 */
package com.pelnetor.cloud.player.service;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;

import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;

/**
 * Keeps the media session in step with the service: the play state on every play state change,
 * the track on every meta change.
 */
public final class NotificationController {
    final MusicPlaybackService service;
    public final RemoteControlSession mediaSession;

    public NotificationController(MusicPlaybackService service) {
        this.service = service;
        this.mediaSession = new RemoteControlSession(service);
    }

    public void update(String what, MTrack track, Bitmap art) {
        RemoteControlClient client = mediaSession.remoteControlClient;
        // The play state is read back from the service rather than passed in.
        if (MusicPlaybackService.PLAY_STATE_CHANGED_ACTION.equals(what)) {
            client.setPlaybackState(service.isPlaying()
                    ? RemoteControlClient.PLAYSTATE_PLAYING : RemoteControlClient.PLAYSTATE_PAUSED);
        } else if (MusicPlaybackService.META_CHANGED_ACTION.equals(what) && track != null) {
            // editMetadata(true) starts from empty metadata, so no field of the previous track
            // survives; other actions, and meta changes without a track, change nothing.
            client.editMetadata(true)
                    .putString(MediaMetadataRetriever.METADATA_KEY_TITLE, track.title)
                    .putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, track.artist)
                    .putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, track.albumName)
                    .putLong(MediaMetadataRetriever.METADATA_KEY_DURATION, track.duration)
                    .putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, art)
                    .apply();
        }
    }
}
