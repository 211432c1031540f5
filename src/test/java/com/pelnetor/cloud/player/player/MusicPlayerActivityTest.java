/*
 * Checks the player screen against a running service: the track title, the play, next, shuffle and
 * repeat buttons, seeking with the slider, the favourite menu for local and online tracks, opening
 * a file, the equalizer without a bound service, and a library change with an empty queue. Screens
 * are opened through the base class, which binds them to the service. Intents the screen starts
 * reach the service only through deliverStartedServices, which click calls after the main looper
 * runs the click.
 */
package com.pelnetor.cloud.player.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.db.OnlineDatabase;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.testing.MainLooper;
import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.localmedia.PlaylistTrackLoader;
import com.pelnetor.cloud.player.service.PlaybackSettings;
import com.pelnetor.cloud.player.ui.activity.MusicPlayerActivity;
import com.pelnetor.cloud.player.util.PlaylistStore;
import com.pelnetor.melocloud.pro.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

public class MusicPlayerActivityTest extends PlayerScreenTestBase {
    MusicPlayerActivity activity;

    void open() {
        activity = open(MusicPlayerActivity.class);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper so the click's work is done, then passes the service intents it started
     * on to the service.
     */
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

        // Track 0 is playing, so the play button pauses it.
        click(R.id.btn_play);
        MainLooper.waitFor(() -> !service.isPlaying());

        click(R.id.btn_next);
        waitPlaying(tracks.get(1));
        MainLooper.waitFor(() -> text(R.id.tv_track_name).equals(tracks.get(1).title));

        click(R.id.btn_shuffle);
        MainLooper.waitFor(() -> PlaybackSettings.getInstance().shuffleEnabled);
        assertTrue(activity.findViewById(R.id.btn_shuffle).isSelected());

        // Repeat goes 0 → 1 → 2 → 0 over three clicks. The button is selected at 1 and not
        // selected at 0.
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
        // The touch is at half the slider's height, so only the x position sets the time.
        float y = slider.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, slider.getWidth() / 4f, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, slider.getWidth() / 2f, y, 0));
        // Moving to half the slider on a 200000 ms track shows 100 s, written as "01:40".
        assertEquals("01:40", text(R.id.tv_current_time));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, slider.getWidth() / 2f, y, 0));
        // The seek reaches the service only as a started intent. The position is then checked to
        // within 5 s of 100000 ms.
        deliverStartedServices();
        MainLooper.waitFor(() -> Math.abs(service.getPosition() - 100000) < 5000);
    }

    @Test
    public void favoriteAddsTheTrackToTheFavoritesPlaylistAndTakesItOut() {
        play();
        open();
        shadowOf(activity).clickMenuItem(R.id.action_favorite);
        MainLooper.waitFor(() -> favorites().size() == 1);
        // The favourites playlist stores the track's localId, not its id.
        assertEquals(tracks.get(0).localId, favorites().get(0).id);

        shadowOf(activity).clickMenuItem(R.id.action_favorite);
        MainLooper.waitFor(() -> favorites().isEmpty());
    }

    @Test
    public void favoritingAnOnlineTrackStoresItInTheOnlineFavorites() {
        // A track with only an id and a title, in a queue of its own.
        MTrack online = new MTrack();
        online.id = "42";
        online.title = "Online song";
        PlayerQueue.getInstance().clear();
        PlayerQueue.getInstance().addTrack(online);
        PlayerQueue.getInstance().currentIndex = 0;
        open();
        shadowOf(activity).clickMenuItem(R.id.action_favorite);
        MainLooper.waitFor(() -> OnlineDatabase.getFavoritePlaylist() != null
                && OnlineDatabase.getOnlineTracks(OnlineDatabase.getFavoritePlaylist().id).size() == 1);
    }

    @Test
    public void anOpenedFileReplacesTheQueueOnlyAtLaunchNotOnEachReturn() {
        MTrack file = tracks.get(1);
        // A VIEW intent for track 1's file path. After launch, the queue holds only that file, and
        // it plays.
        ActivityController<MusicPlayerActivity> screen = open(MusicPlayerActivity.class, new Intent(
                Intent.ACTION_VIEW, Uri.fromFile(new File(file.streamUrl)), app, MusicPlayerActivity.class));
        MainLooper.waitFor(() -> service.isPlaying() && PlayerQueue.getInstance().size() == 1
                && file.title.equals(PlayerQueue.getInstance().getCurrentTrack().title));

        PlayerQueue.getInstance().addTrack(tracks.get(2));
        // Pausing and resuming must not apply the intent again: the added track stays, and the
        // file remains current.
        screen.pause().resume();
        assertEquals(2, PlayerQueue.getInstance().size());
        assertEquals(file.title, PlayerQueue.getInstance().getCurrentTrack().title);
    }

    @Test
    public void equalizerWithoutTheServiceShowsTheErrorAndOpensNoPanel() {
        // Binding to the service fails. The equalizer item then shows a dialog and starts no
        // activity.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicPlaybackService.class));
        open();
        shadowOf(activity).clickMenuItem(R.id.action_equalizer);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A library change (a tag edit or a delete) while the queue is empty leaves the screen running. */
    @Test
    public void aLibraryChangeWithAnEmptyQueueLeavesTheScreenRunning() {
        open();
        PlayerQueue.getInstance().clear();
        // Event 4 is posted after the queue was emptied. The main looper runs so the bus delivers
        // it to the screen.
        BusProvider.getBus().post(new DataBaseChangedEvent(4));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(tracks.get(0).title, text(R.id.tv_track_name));
    }

    /**
     * Empty until a favourites playlist exists. Otherwise these are the playlist's tracks as
     * loaded from the store.
     */
    List<MLocalTrack> favorites() {
        MLocalPlaylist playlist = PlaylistStore.getFavoritePlaylist(app);
        return playlist == null ? java.util.Collections.emptyList() : PlaylistTrackLoader.loadPlaylistTracks(app, playlist.id);
    }
}
