/*
 * Keeps the playback notification in step with the service. showNotification rebuilds both layouts
 * and the notification on every call, posts it, in the foreground while playing, and then starts
 * loading the track's artwork; setArtwork later writes the bitmap into the same RemoteViews and
 * reposts. The artworkTarget field links the two: loadArtwork replaces it, and only the target it
 * still points at may deliver. hide clears the notification, so late artwork is then ignored.
 */
package com.pelnetor.cloud.player.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;
import com.pelnetor.cloud.player.ui.activity.MusicPlayerActivity;
import com.pelnetor.cloud.player.util.DeviceUtils;
import com.pelnetor.melocloud.pro.R;

/**
 * Builds the ongoing playback notification (id 1) from the small layout and, where supported, the
 * big one. Its buttons send the service's actions. The track artwork is shown once loaded, and
 * NotificationPaletteCallback recolours the layouts from it when that setting is on.
 */
public final class NotificationHelper {
    public final MusicPlaybackService service;
    public final Context context;
    public NotificationController notificationController;
    public NotificationManager notificationManager;
    public Notification notification;
    public RemoteViews contentView;
    public RemoteViews bigContentView;
    /**
     * Read once at construction; icon and text colours follow it.
     */
    public boolean isLightBackground = DeviceUtils.usesWhiteNotificationBackground();
    /**
     * The one artwork load whose result is still wanted; null when none is.
     */
    NotificationArtworkTarget artworkTarget;
    /**
     * Moves artwork loads onto the main thread, since the service may call in from other threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NotificationHelper(MusicPlaybackService service) {
        this.service = service;
        this.context = service;
        this.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Shows the notification for the track; while playing the service runs in the foreground.
     */
    public void showNotification(String artist, String title, MTrack track, boolean isPlaying) {
        contentView = buildView(R.layout.notification_playback, artist, title, isPlaying);
        // The big layout is built only where the device supports it, leaving bigContentView null
        // otherwise.
        bigContentView = DeviceUtils.supportsBigNotification()
                ? buildView(R.layout.notification_playback_big, artist, title, isPlaying) : null;
        Intent playerIntent = new Intent(service, MusicPlayerActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for the player screen
        // across calls; the notification is not ongoing while paused, so the user can swipe it
        // away.
        notification = new Notification.Builder(service)
                .setSmallIcon(R.drawable.ic_music_note_white_24dp)
                .setContent(contentView)
                .setContentIntent(PendingIntent.getActivity(service, 0, playerIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setOngoing(isPlaying)
                .build();
        if (bigContentView != null) {
            notification.bigContentView = bigContentView;
        }
        if (isPlaying) {
            // Every post uses id 1, so each call replaces the shown notification instead of adding
            // another.
            service.startForeground(1, notification);
        } else {
            notificationManager.notify(1, notification);
        }
        // Artwork loads after posting, so the notification first shows without it and is reposted
        // by setArtwork; an online track whose artwork url is empty loads nothing.
        if (track.isConvertedFromMLocalTrack) {
            loadArtwork(service, ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), track.albumId));
        } else if (!TextUtils.isEmpty(track.getArtworkUrl(MTrack.ArtworkSize.CROP))) {
            loadArtwork(service, Uri.parse(track.getArtworkUrl(MTrack.ArtworkSize.CROP)));
        }
    }

    private RemoteViews buildView(int layoutId, String artist, String title, boolean isPlaying) {
        // Both layouts must contain every view id set here.
        RemoteViews views = new RemoteViews(service.getPackageName(), layoutId);
        views.setTextViewText(R.id.simple_sound_cloud_notification_title, title);
        views.setTextViewText(R.id.simple_sound_cloud_notification_subtitle, artist);
        views.setTextColor(R.id.simple_sound_cloud_notification_title, getTextColor());
        views.setTextColor(R.id.simple_sound_cloud_notification_subtitle, getTextColor());
        views.setImageViewResource(R.id.simple_sound_cloud_notification_play, getPlayPauseIcon(isPlaying));
        views.setImageViewResource(R.id.simple_sound_cloud_notification_next, getNextIcon());
        views.setImageViewResource(R.id.simple_sound_cloud_notification_previous, getPreviousIcon());
        views.setImageViewResource(R.id.simple_sound_cloud_notification_clear, getClearIcon());
        // Each button sends a different action, so the PendingIntents differ even with the same
        // request code.
        views.setOnClickPendingIntent(R.id.simple_sound_cloud_notification_play, createActionIntent(MusicPlaybackService.TOGGLE_PAUSE_ACTION));
        views.setOnClickPendingIntent(R.id.simple_sound_cloud_notification_next, createActionIntent(MusicPlaybackService.NEXT_ACTION));
        views.setOnClickPendingIntent(R.id.simple_sound_cloud_notification_previous, createActionIntent(MusicPlaybackService.PREVIOUS_ACTION));
        views.setOnClickPendingIntent(R.id.simple_sound_cloud_notification_clear, createActionIntent("com.pelnetor.melocloud.pro.clear_notificaiton"));
        return views;
    }

    private PendingIntent createActionIntent(String action) {
        Intent intent = new Intent(action).setComponent(new ComponentName(service, MusicPlaybackService.class));
        // Flags 0 reuse an existing matching PendingIntent as it is.
        return PendingIntent.getService(service, 0, intent, 0);
    }

    public void hide() {
        // Removes the foreground notification; the cancel also covers one posted with notify while
        // paused.
        service.stopForeground(true);
        notificationManager.cancel(1);
        // With notification null, setArtwork ignores any artwork still arriving.
        notification = null;
    }

    /**
     * Shows the artwork and, while the coloured notification setting is on, recolours the
     * notification from it. Null drops the artwork of the previous track that may still be loading.
     */
    public void setArtwork(Bitmap artwork) {
        if (artwork == null) {
            artworkTarget = null;
        } else if (notification != null) {
            // The bitmap goes into the RemoteViews the notification already holds, so reposting is
            // enough to show it.
            contentView.setImageViewBitmap(R.id.notification_artwork, artwork);
            if (bigContentView != null) {
                bigContentView.setImageViewBitmap(R.id.notification_artwork, artwork);
            }
            if (ThemeManager.getInstance().coloredNotification) {
                // The palette is generated asynchronously and NotificationPaletteCallback receives
                // this helper; this path reposts nothing here.
                Palette.from(artwork).generate(new NotificationPaletteCallback(this));
            } else {
                // Reposting under id 1 replaces the shown notification with the artwork added.
                notificationManager.notify(1, notification);
            }
        }
    }

    /**
     * Loads the artwork on the main thread, where Picasso must be called.
     */
    public void loadArtwork(Context context, Uri uri) {
        // Replacing the field first means an earlier target still loading finds it is no longer
        // current and drops its result.
        artworkTarget = new NotificationArtworkTarget(this, context, uri);
        mainHandler.post(artworkTarget);
    }

    public int getPlayPauseIcon(boolean isPlaying) {
        if (isLightBackground) {
            // Black icons on a light background, white ones otherwise.
            return isPlaying ? R.drawable.ic_pause_black_36dp : R.drawable.ic_play_arrow_black_36dp;
        }
        return isPlaying ? R.drawable.ic_pause_white_36dp : R.drawable.ic_play_arrow_white_36dp;
    }

    public int getNextIcon() {
        // The white next and previous icons are the 48dp versions, the black ones 36dp.
        return isLightBackground ? R.drawable.ic_skip_next_black_36dp : R.drawable.ic_skip_next_white_48dp;
    }

    public int getPreviousIcon() {
        return isLightBackground ? R.drawable.ic_skip_previous_black_36dp : R.drawable.ic_skip_previous_white_48dp;
    }

    public int getClearIcon() {
        return isLightBackground ? R.drawable.ic_clear_black_24dp : R.drawable.ic_clear_white_24dp;
    }

    public int getTextColor() {
        // Text colour follows the same background check as the icons.
        return isLightBackground ? Color.BLACK : Color.WHITE;
    }
}
