/*
 * Refreshes the playback notification for the current queue track, and does nothing when the queue
 * has no current track. The play state is read from the service when the updater runs. Converted
 * local tracks show their own artist field, while other tracks show the uploader's sanitized
 * username.
 */
package com.pelnetor.cloud.player.mediaplayer;

import com.pelnetor.cloud.player.service.NotificationHelper;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.util.TrackUtils;
import com.pelnetor.melocloud.pro.R;

final class NotificationUpdater implements Runnable {
    final MusicPlaybackService service;


    NotificationUpdater(MusicPlaybackService service) {
        this.service = service;
    }

    @Override
    public final void run() {

        MTrack track = PlayerQueue.getInstance().getCurrentTrack();
        if (track != null) {
            NotificationHelper notificationHelper = service.notificationHelper;
            boolean isPlaying = service.isPlaying();
            // Artwork is reset to null before every showNotification call made here.
            notificationHelper.setArtwork(null);
            if (track.isConvertedFromMLocalTrack) {
                notificationHelper.showNotification(track.artist, track.title, track, isPlaying);
            } else {
                // A track with no user falls back to the localized unknown string.
                String artist = track.user == null ? notificationHelper.context.getString(R.string.unknown) : TrackUtils.sanitize(track.user.username);
                notificationHelper.showNotification(artist, track.title, track, isPlaying);
            }
        }
    }
}
