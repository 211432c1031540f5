/*
 * Checks that a placed 4-button widget follows the service: after a track change the service
 * starts MusicWidgetService for the widget. Running that service fills the widget's views, and a
 * click on the widget's next button starts the service with NEXT_ACTION. Started intents are
 * drained from the shadow application and passed on by hand.
 */
package com.pelnetor.cloud.player.playback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;
import com.pelnetor.cloud.player.ui.appwidgets.MusicWidgetNormal4Buttons;
import com.pelnetor.cloud.player.ui.appwidgets.MusicWidgetService;
import com.pelnetor.melocloud.pro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;

public class WidgetAndButtonsTest extends PlaybackTestBase {

    /** A track change reaches the placed widget, which shows the track; its buttons drive the service. */
    @Test
    public void aWidgetShowsTheCurrentTrackAndSendsTheServiceActions() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The widget must exist before the service starts, so the track change has a widget to
        // update.
        int widgetId = widgets.createWidget(MusicWidgetNormal4Buttons.class, R.layout.layout_music_widget_normal_4buttons);
        startService();
        command(MusicPlaybackService.NEXT_ACTION);
        waitPlaying(1);

        Intent update = null;
        // Drains every started service and keeps the last one aimed at MusicWidgetService. The
        // others are discarded, which also leaves the queue empty for the click below.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (MusicWidgetService.class.getName().equals(started.getComponent().getClassName())) {
                update = started;
            }
        }
        assertEquals(widgetId, update.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        // The widget service runs with that intent and writes the views the shadow manager holds
        // for the widget.
        Robolectric.buildService(MusicWidgetService.class, update).create().startCommand(0, 1);
        View view = widgets.getViewFor(widgetId);
        assertEquals("Bravo", ((TextView) view.findViewById(R.id.widget_track_name)).getText().toString());
        // The position is one-based over the queue size: Bravo at index 1 of 3 shows "2 / 3".
        assertEquals("2 / 3", ((TextView) view.findViewById(R.id.widget_track_number)).getText().toString());

        view.findViewById(R.id.widget_next).performClick();
        Intent next = shadowOf(app).getNextStartedService();
        assertEquals(MusicPlaybackService.NEXT_ACTION, next.getAction());
        // The click only records the intent, so it is delivered here and moves playback to index
        // 2.
        service.onStartCommand(next, 0, 5);
        waitPlaying(2);
    }
}
