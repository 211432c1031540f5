/*
 * Puts each test in a fresh-install state and gives subclasses the steps to drive screens.
 * freshInstall clears stored and cached settings, registers an empty media library and hands the
 * playback service's binder to Robolectric, so screens that bind the service reach this instance.
 * The helpers idle the main looper after acting, so any work they posted has run before the next
 * check.
 */
package com.pelnetor.cloud.player.settings;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;
import com.pelnetor.cloud.player.testing.MediaStoreFixture;
import com.pelnetor.cloud.player.ui.rate.AppRater;
import com.pelnetor.cloud.player.ui.activity.MainActivity;
import com.pelnetor.cloud.player.util.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A fresh install: no stored settings, theme or rate state, an empty music library, and the
 * playback service the screens bind to.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SettingsTestBase {
    Application app;
    private ServiceController<MusicPlaybackService> service;

    @Before
    public void freshInstall() throws Exception {
        // commit writes synchronously, so nothing stored by an earlier test survives into this
        // one.
        Preferences.getPrefs().edit().clear().commit();
        forgetSettings();
        MediaStoreFixture.install();
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(MusicPlaybackService.class).create();
        // Any bindService to this component now gets the binder of the service created above,
        // without a real bind.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlaybackService.class),
                service.get().onBind(new Intent()));
    }

    @After
    public void stopService() {
        service.destroy();
    }

    /** Drops the settings, theme and rate state held in memory, as a new process starts. */
    static void forgetSettings() throws Exception {
        for (Class<?> type : new Class<?>[]{AppSettings.class, ThemeManager.class, AppRater.class}) {
            // Each class must keep a static field named instance, which is set to null here; a
            // class without that field throws NoSuchFieldException and fails the test.
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    static void idle() {
        // Runs the main-looper tasks that are due now without moving its clock; delayed tasks keep
        // waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen as the start opens it after the licence check. */
    static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main;
    }

    /** The dialog with this title that is showing, or null. */
    static MaterialDialog showing(String title) {
        MaterialDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs that were shown and then closed stay in the list, hence the isShowing check;
            // if two dialogs match, the later one in the list wins.
            if (dialog instanceof MaterialDialog && dialog.isShowing()
                    && title.equals(((MaterialDialog) dialog).getTitleView().getText().toString())) {
                found = (MaterialDialog) dialog;
            }
        }
        return found;
    }

    /** Taps the row of the preference, as the user does. */
    static void tap(PreferenceFragment fragment, int keyRes) {
        idle();
        // The preference is matched by identity against the adapter's items to find its row
        // position, so every row above it is counted, whatever kind it is.
        Preference preference = fragment.findPreference(fragment.getString(keyRes));
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                // Goes through the list's item click listener as a tap would, with no row view
                // passed.
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        fail("no row " + fragment.getString(keyRes));
    }
}
