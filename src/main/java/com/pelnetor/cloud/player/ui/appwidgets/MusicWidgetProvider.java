/*
 * Serves the home-screen music widget providers. For each widget id the system asks to update, it
 * starts MusicWidgetService with the update action, the id and the subclass's type ordinal, and
 * the service builds and pushes the views. An empty id array starts nothing.
 */
package com.pelnetor.cloud.player.ui.appwidgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public abstract class MusicWidgetProvider extends AppWidgetProvider {

    /**
     * Must return the ordinal of a WidgetType constant; the service maps it back with fromOrdinal.
     */
    protected abstract int getWidgetType();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // The update itself is done in MusicWidgetService
            final Intent intent = new Intent(context, MusicWidgetService.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.putExtra(WidgetType.WIDGET_TYPE, getWidgetType());
            context.startService(intent);
        }
    }
}
