package com.pelnetor.cloud.player.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelnetor.cloud.player.testing.MainLooper;
import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.localmedia.PlaylistTrackLoader;
import com.pelnetor.cloud.player.service.PlaybackSettings;
import com.pelnetor.cloud.player.ui.activity.MusicPlayerActivity;
import com.pelnetor.cloud.player.util.PlaylistStore;
import com.pelnetor.melocloud.pro.R;

import org.junit.Test;

import java.util.List;

public class MusicPlayerActivityTest extends PlayerScreenTestBase {
    MusicPlayerActivity activity;

    void open() {
        activity = open(MusicPlayerActivity.class);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        deliverStartedServices();
    }

    @Test
    public void showsTheCurrentTrackAndItsButtonsDriveTheService() {
        play();
        open();
        assertEquals(tracks.get(0).title, text(R.id.tv_track_name));

        click(R.id.btn_play);
        MainLooper.waitFor(() -> !service.isPlaying());

        click(R.id.btn_next);
        waitPlaying(tracks.get(1));
        MainLooper.waitFor(() -> text(R.id.tv_track_name).equals(tracks.get(1).title));

        click(R.id.btn_shuffle);
        MainLooper.waitFor(() -> PlaybackSettings.getInstance().shuffleEnabled);
        assertTrue(activity.findViewById(R.id.btn_shuffle).isSelected());

        click(R.id.btn_repeat);
        assertEquals(1, PlaybackSettings.getInstance().repeatMode);
        assertTrue(activity.findViewById(R.id.btn_repeat).isSelected());
        click(R.id.btn_repeat);
        click(R.id.btn_repeat);
        assertEquals(0, PlaybackSettings.getInstance().repeatMode);
        assertFalse(activity.findViewById(R.id.btn_repeat).isSelected());
    }

    @Test
    public void draggingTheSliderSeeksAndShowsTheTime() {
        play();
        open();
        View slider = activity.findViewById(R.id.slider_time);
        float y = slider.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, slider.getWidth() / 4f, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, slider.getWidth() / 2f, y, 0));
        assertEquals("01:40", text(R.id.tv_current_time));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, slider.getWidth() / 2f, y, 0));
        deliverStartedServices();
        MainLooper.waitFor(() -> Math.abs(service.getPosition() - 100000) < 5000);
    }

    @Test
    public void favoriteAddsTheTrackToTheFavoritesPlaylistAndTakesItOut() {
        play();
        open();
        shadowOf(activity).clickMenuItem(R.id.action_favorite);
        MainLooper.waitFor(() -> favorites().size() == 1);
        assertEquals(tracks.get(0).localId, favorites().get(0).id);

        shadowOf(activity).clickMenuItem(R.id.action_favorite);
        MainLooper.waitFor(() -> favorites().isEmpty());
    }

    List<MLocalTrack> favorites() {
        MLocalPlaylist playlist = PlaylistStore.getFavoritePlaylist(app);
        return playlist == null ? java.util.Collections.emptyList() : PlaylistTrackLoader.loadPlaylistTracks(app, playlist.id);
    }
}
