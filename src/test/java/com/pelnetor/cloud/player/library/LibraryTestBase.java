/*
 * Gives the library screen tests one Robolectric setup and a set of view helpers. Before each test
 * it clears preferences with a synchronous commit, installs the MediaStore fixture, turns shuffle
 * off and empties the play queue. It then creates the MusicPlaybackService and registers its
 * binder, and after each test it destroys that service. The helpers read what a view shows, find a
 * list row by its text, and press popup menu items and dialog buttons. Each press is followed by
 * an idle of the main looper, so posted work has run before the test checks anything.
 */
package com.pelnetor.cloud.player.library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;
import com.pelnetor.cloud.player.service.PlaybackSettings;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.testing.MainLooper;
import com.pelnetor.cloud.player.testing.MediaStoreFixture;
import com.pelnetor.cloud.player.util.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * An empty MediaStore stand-in, an empty play queue and a running MusicPlaybackService that the
 * screens bind to; helpers that read lists and press menus and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LibraryTestBase {
    Application app;
    MusicPlaybackService service;
    private ServiceController<MusicPlaybackService> controller;

    @Before
    public void setUpLibrary() {
        app = RuntimeEnvironment.getApplication();
        // Any media source gets a 200000 ms duration and no preparation delay, so the service can
        // prepare playback without any audio data.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        Preferences.getPrefs().edit().clear().commit();
        MediaStoreFixture.install();
        // Shuffle and queue are process-wide singletons, so they are reset to keep one test's flag
        // or queued tracks from reaching the next.
        PlaybackSettings.getInstance().shuffleEnabled = false;
        PlayerQueue.getInstance().clear();
        controller = Robolectric.buildService(MusicPlaybackService.class).create();
        service = controller.get();
        // The service is created but never started; registering its onBind binder makes any
        // bindService for this component connect to this very instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicPlaybackService.class), service.onBind(new Intent()));
    }

    @After
    public void stopService() {
        controller.destroy();
    }

    /**
     * Runs the main looper, frames included, until the condition holds; loaders work on their own
     * threads.
     */
    static void waitFor(BooleanSupplier condition) {
        MainLooper.waitFor(condition, Duration.ofMillis(20));
    }

    /**
     * The texts shown in the view, in order. Lists are first laid out as the next frame would:
     * MainActivity's window gets no frames here.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof RecyclerView) {
            // An exact 480 by 2000 px area lets the RecyclerView bind rows; only rows that fit in
            // it become children and get read.
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 2000);
        }
        // Visibility is checked on the TextView alone, so a visible TextView inside a gone parent
        // is still read.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            // Reads depth-first in child order, so a row holding a title and then an artist yields
            // [title, artist].
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The row of the list that shows this text. */
    static View row(RecyclerView list, String text) {
        // Called only for its layout side effect, so the child count below sees freshly bound
        // rows.
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Needs an exact text match, and the first row that holds it wins.
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Picks an item of the popup menu shown last. */
    static void pickMenuItem(int id) {
        // Only the most recently shown popup is reachable, so the menu must be opened just before
        // this call.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the item, so no view click and no shown menu are
        // needed.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MaterialDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Throws ClassCastException if the latest dialog is some other kind of dialog.
        return (MaterialDialog) dialog;
    }

    static void confirm() {
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }
}
