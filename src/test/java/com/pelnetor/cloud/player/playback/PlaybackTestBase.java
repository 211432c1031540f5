/*
 * Sets up the shared fixture for the playback tests: three local tracks in the play queue at index
 * 0, shuffle and repeat off, cleared preferences, and a recorder for the service's local
 * broadcasts. Subclasses call startService before command or player. They then wait on the queue,
 * the service and the shadow MediaPlayer with waitPlaying. The PlayerQueue and PlaybackSettings
 * singletons outlive each test, so they are reset here before it starts. The service is destroyed
 * after it, once pending work has run.
 */
package com.pelnetor.cloud.player.playback;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.localmedia.LocalTrackLoader;
import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;
import com.pelnetor.cloud.player.service.PlaybackSettings;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.testing.MainLooper;
import com.pelnetor.cloud.player.testing.MediaStoreFixture;
import com.pelnetor.cloud.player.util.Preferences;
import com.pelnetor.cloud.player.util.TrackUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Three local tracks Alpha, Bravo, Charlie (from the MediaStore stand-in) in the play queue, and the local
 * broadcasts the screens listen for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlaybackTestBase {
    /**
     * Only these actions are recorded in localEvents. A test that waits on any other action name
     * would never see it.
     */
    static final String[] LOCAL_EVENTS = {"EVENT_UPDATE_SEEKBAR", "EVENT_UPDATE_PLAYING_TRACK_INFO",
            "BROADCAST_ACTION_ON_PLAYER_PAUSED", "BROADCAST_MUSIC_PLAYER_PREPARED",
            "EVENT_UPDATE_SHUFFLE_MODE", "BROADCAST_CURRENT_PLAYING_DELETED"};

    Application app;
    List<MTrack> tracks;
    MusicPlaybackService service;
    ServiceController<MusicPlaybackService> controller;
    final List<String> localEvents = new ArrayList<>();
    /**
     * Incremented for each command, so every start request gets its own id.
     */
    private int startId;

    @Before
    public void setUpQueue() {
        app = RuntimeEnvironment.getApplication();
        // Every data source reports a 200000 ms duration and no preparation delay, so prepare
        // completes at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        // Cleared, so a queue or settings saved by an earlier test are not restored into this one.
        Preferences.getPrefs().edit().clear().commit();
        MediaStoreFixture.install();
        MediaStoreFixture.addTrack("Alpha", "Artist", "Album", 200000, null);
        MediaStoreFixture.addTrack("Bravo", "Artist", "Album", 200000, null);
        MediaStoreFixture.addTrack("Charlie", "Artist", "Album", 200000, null);
        // The tracks in the loader's order; tests use indexes into this list.
        tracks = TrackUtils.toTracks(LocalTrackLoader.queryAllTracks(app));
        // The singletons carry state between tests, so shuffle, repeat and the queue are reset
        // here.
        PlaybackSettings.getInstance().shuffleEnabled = false;
        PlaybackSettings.getInstance().repeatMode = 0;
        PlayerQueue.getInstance().clear();
        PlayerQueue.getInstance().addTracks(tracks);
        PlayerQueue.getInstance().currentIndex = 0;
        IntentFilter filter = new IntentFilter();
        for (String action : LOCAL_EVENTS) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Action names are appended in arrival order, which lets tests compare first and
                // last occurrences.
                localEvents.add(intent.getAction());
            }
        }, filter);
    }

    @After
    public void destroyService() throws InterruptedException {
        // Null when the test never started the service.
        if (controller != null) {
            // lets the service's threads finish the last command first
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            controller.destroy();
        }
    }

    void startService() {
        controller = Robolectric.buildService(MusicPlaybackService.class).create();
        service = controller.get();
    }

    void command(String action) {
        service.onStartCommand(new Intent(action), 0, ++startId);
    }


    MediaPlayer player() {
        // The service's current MediaPlayer. It changes when a next player is swapped in, so tests
        // call this again after each track change.
        return service.playback.player.currentPlayer;
    }

    /** Waits until the current queue track plays in the MediaPlayer. */
    void waitPlaying(int index) {
        // Needs the queue index, the service's playing flag, the STARTED shadow state and the
        // track's data source all to match.
        MainLooper.waitFor(() -> PlayerQueue.getInstance().currentIndex == index && service.isPlaying()
                && shadowOf(player()).getState() == ShadowMediaPlayer.State.STARTED
                && shadowOf(player()).getDataSource().equals(DataSource.toDataSource(tracks.get(index).streamUrl)));
    }
}
