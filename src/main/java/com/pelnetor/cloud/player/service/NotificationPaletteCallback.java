/*
 * Recolours the media notification once a palette has been built from the artwork. It picks a
 * background colour and sets it on the helper's views. It records whether that colour is light and
 * applies the helper's text colours and control icons. Finally it reposts the notification. The
 * callback writes straight into the helper's RemoteViews and its isLightBackground field.
 * isLightBackground is set before any text colour or icon is fetched from the helper.
 */
package com.pelnetor.cloud.player.service;

import com.pelnetor.cloud.player.util.DeviceUtils;
import com.pelnetor.cloud.player.util.ThemeColors;
import com.pelnetor.melocloud.pro.R;

final class NotificationPaletteCallback implements android.support.v7.graphics.Palette.PaletteAsyncListener {
    final NotificationHelper helper;

    NotificationPaletteCallback(NotificationHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onGenerated(android.support.v7.graphics.Palette palette) {
        // A null palette does nothing, so the notification is left as it was and is not reposted.
        if (palette != null) {
            int backgroundColor = ThemeColors.getDominantPaletteColor(palette);
            // When the dominant colour comes back as -1, devices without a white notification
            // background get the grey resource instead. Other devices keep -1.
            if (backgroundColor == -1) {
                if (!DeviceUtils.usesWhiteNotificationBackground()) {
                    backgroundColor = android.support.v4.content.ContextCompat.getColor(this.helper.service, R.color.grey);
                } else {
                    backgroundColor = -1;
                }
            }
            this.helper.contentView.setInt(R.id.notification_background, "setBackgroundColor", backgroundColor);
            this.helper.isLightBackground = ThemeColors.isLightColor(backgroundColor);
            this.helper.contentView.setTextColor(R.id.simple_sound_cloud_notification_title, this.helper.getTextColor());
            this.helper.contentView.setTextColor(R.id.simple_sound_cloud_notification_subtitle, this.helper.getTextColor());
            // The expanded layout is touched only where big notifications are supported; elsewhere
            // bigContentView is left alone.
            if (DeviceUtils.supportsBigNotification()) {
                this.helper.bigContentView.setInt(R.id.notification_background, "setBackgroundColor", backgroundColor);
                this.helper.bigContentView.setTextColor(R.id.simple_sound_cloud_notification_title, this.helper.getTextColor());
                this.helper.bigContentView.setTextColor(R.id.simple_sound_cloud_notification_subtitle, this.helper.getTextColor());
            }
            // The play state is read once, so the compact and expanded views show the same
            // play/pause icon.
            boolean isPlaying = helper.service.isPlaying();
            helper.contentView.setImageViewResource(R.id.simple_sound_cloud_notification_play, helper.getPlayPauseIcon(isPlaying));
            helper.contentView.setImageViewResource(R.id.simple_sound_cloud_notification_next, helper.getNextIcon());
            helper.contentView.setImageViewResource(R.id.simple_sound_cloud_notification_previous, helper.getPreviousIcon());
            helper.contentView.setImageViewResource(R.id.simple_sound_cloud_notification_clear, helper.getClearIcon());
            if (DeviceUtils.supportsBigNotification()) {
                helper.bigContentView.setImageViewResource(R.id.simple_sound_cloud_notification_play, helper.getPlayPauseIcon(isPlaying));
                helper.bigContentView.setImageViewResource(R.id.simple_sound_cloud_notification_next, helper.getNextIcon());
                helper.bigContentView.setImageViewResource(R.id.simple_sound_cloud_notification_previous, helper.getPreviousIcon());
                helper.bigContentView.setImageViewResource(R.id.simple_sound_cloud_notification_clear, helper.getClearIcon());
            }
            // Posting under id 1 replaces the notification already shown with that id. An
            // IllegalStateException is only logged as a warning, so the colour change still stands
            // in the views.
            try {
                this.helper.notificationManager.notify(1, this.helper.notification);
            } catch (IllegalStateException e) {
                timber.log.Timber.w(e.toString());
            }
        }
    }
}
