/*
 * Gives every screen test a fresh Robolectric application, an empty play queue, the MediaStore
 * fixture and one created MusicPlaybackService. Any bindService call for that service gets this
 * instance's binder, so screens and tests act on the same player. Each media source reports a
 * fixed length so the service can play without real files. The static helpers lay a RecyclerView
 * out at a fixed size and read its rows by shown text, so tests can assert on what is on screen.
 */
package com.pelnetor.cloud.player.search;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.testing.MediaStoreFixture;
import com.pelnetor.melocloud.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * An empty MediaStore library, an empty play queue and a running MusicPlaybackService that the
 * screens bind to.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    Application app;
    ServiceController<MusicPlaybackService> service;

    @Before
    public void setUpLibraryAndService() {
        app = RuntimeEnvironment.getApplication();
        // Every data source reports a 200000 ms length and no preparation delay, so playback
        // starts for any path.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        // The queue is a single shared instance, so it is emptied here to keep one test's tracks
        // out of the next.
        PlayerQueue.getInstance().clear();
        MediaStoreFixture.install();
        // Only onCreate runs here; the service is neither started nor bound at this point.
        service = Robolectric.buildService(MusicPlaybackService.class).create();
        // From here on, binding to this component from any screen hands back this service's
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicPlaybackService.class), service.get().onBind(new Intent()));
    }

    @After
    public void tearDownService() {
        // Ends the service created for this test before the next one builds a new one.
        service.destroy();
    }

    /** Lays the list out as the next frame would and returns the row views. */
    static List<View> rows(RecyclerView list) {
        // Laid out at 480 by 2000 pixels; only rows that fit in that height become children and
        // are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The shown text of each item row ("title / subtitle") and section row. */
    static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            TextView title = (TextView) row.findViewById(R.id.tv_track_name);
            // Rows with neither a track title nor a TextView root, such as the folder browser's up
            // row, add nothing.
            if (title != null) {
                texts.add(title.getText() + " / " + ((TextView) row.findViewById(R.id.tv_track_artist)).getText());
            } else if (row instanceof TextView) {
                texts.add(((TextView) row).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Returns the first laid-out row whose title equals the text exactly, and fails the test with
     * that title if none does.
     */
    static View row(RecyclerView list, String title) {
        for (View row : rows(list)) {
            TextView text = (TextView) row.findViewById(R.id.tv_track_name);
            if (text != null && text.getText().toString().equals(title)) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
