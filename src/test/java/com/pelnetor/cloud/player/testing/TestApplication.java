/*
 * Resets process-wide static state by reflection each time a test's Application is created, then
 * runs the app's own onCreate. The order matters: trust is set before the app can open a
 * connection, and the statics are cleared before super.onCreate runs on them.
 */
package com.pelnetor.cloud.player.testing;

import com.pelnetor.cloud.player.common.AnalyticsTrackers;
import com.pelnetor.cloud.player.common.MeloCloudApplication;
import com.pelnetor.cloud.player.common.BusProvider;
import com.squareup.otto.Bus;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The app's Application, created anew for every test in one process, as in a new process: the
 * analytics holder, which may be set up once per process, the event bus's registrations (screens
 * earlier tests left open) and ButterKnife's click debounce (a click an earlier test ended on) are
 * reset first. The run trusts the server stand-in's certificate before any connection is made.
 */
public class TestApplication extends MeloCloudApplication {
    @Override
    public void onCreate() {
        ServerFixture.trust();
        try {
            Field instance = AnalyticsTrackers.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicksEnabled.setAccessible(true);
            // enabled is one static flag shared by all ButterKnife click listeners; setting it to
            // true lets this test's first click through.
            clicksEnabled.set(null, true);
            // Otto's Bus keeps its handlers and producers in these maps; clearing them unregisters
            // every object without needing references to those objects.
            for (String name : new String[]{"handlersByType", "producersByType"}) {
                Field registrations = Bus.class.getDeclaredField(name);
                registrations.setAccessible(true);
                ((Map<?, ?>) registrations.get(BusProvider.getBus())).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
