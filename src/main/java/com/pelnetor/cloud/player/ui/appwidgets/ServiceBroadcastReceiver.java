/*
 * Refreshes every placed music widget when playback broadcasts a change in play state, track
 * metadata, shuffle or repeat mode. For each such action it walks all WidgetType constants and
 * asks AppWidgetManager for the ids placed with that type's provider class. It then starts
 * MusicWidgetService once per id, with the same extras MusicWidgetProvider sends.
 */
package com.pelnetor.cloud.player.ui.appwidgets;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;

public class ServiceBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        timber.log.Timber.d("Received action=%s", action);
        // A null action, or any action not listed, is ignored.
        if (action != null) {
            switch (action) {
                case MusicPlaybackService.PLAY_STATE_CHANGED_ACTION:
                case MusicPlaybackService.META_CHANGED_ACTION:
                case MusicPlaybackService.SHUFFLE_MODE_CHANGED_ACTION:
                case "com.pelnetor.melocloud.pro.toggle_repeatmodechanged":
                    updateAllWidgets(context);
                    break;
            }
        }
    }

    private static void updateAllWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        for (WidgetType type : WidgetType.values()) {
            ComponentName componentName = new ComponentName(context, type.providerClass);
            // A type with no placed widgets yields an empty array, so nothing is started for it.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            for (int appWidgetId : appWidgetIds) {
                Intent intentUpdate = new Intent(context, MusicWidgetService.class);
                intentUpdate.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                intentUpdate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                intentUpdate.putExtra(WidgetType.WIDGET_TYPE, type.ordinal());
                context.startService(intentUpdate);
            }
        }
    }
}
