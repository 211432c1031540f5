/*
 * Sets up the player-screen tests: three local tracks queued at index 0, a local server started
 * for the test and stopped after it, and a created MusicPlaybackService whose binder is returned
 * to any screen that binds to it. Screens are opened through open, which records them, so tearDown
 * can take each one through its lifecycle before the service is destroyed. The screens' started
 * intents go to the service only through deliverStartedServices. waitPlaying then checks the queue
 * and the shadow MediaPlayer.
 */
package com.pelnetor.cloud.player.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.localmedia.LocalTrackLoader;
import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;
import com.pelnetor.cloud.player.service.PlaybackSettings;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.testing.MainLooper;
import com.pelnetor.cloud.player.testing.MediaStoreFixture;
import com.pelnetor.cloud.player.testing.ServerFixture;
import com.pelnetor.cloud.player.util.Preferences;
import com.pelnetor.cloud.player.util.TrackUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Three local tracks ("A song", "B song", "C song", in the loader's order in tracks) in the play
 * queue at index 0, and a running MusicPlaybackService that the screens bind to. Intents the
 * screens start reach the service through deliverStartedServices. Artwork lookups go to the local
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayerScreenTestBase {
    Application app;
    List<MTrack> tracks;
    MusicPlaybackService service;
    private ServiceController<MusicPlaybackService> controller;
    private ServerFixture server;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private int startId;

    @Before
    public void setUpQueueAndService() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Started before anything else, so the screens' artwork lookups have a server to reach. It
        // is stopped in tearDown.
        server = ServerFixture.start();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        Preferences.getPrefs().edit().clear().commit();
        MediaStoreFixture.install();
        for (String title : new String[]{"A song", "B song", "C song"}) {
            MediaStoreFixture.addTrack(title, "Artist", "Album", 200000, null);
        }
        // Added to the queue below as these same objects, which lets waitPlaying compare by
        // reference.
        tracks = TrackUtils.toTracks(LocalTrackLoader.queryAllTracks(app));
        PlaybackSettings.getInstance().shuffleEnabled = false;
        PlaybackSettings.getInstance().repeatMode = 0;
        PlayerQueue.getInstance().clear();
        PlayerQueue.getInstance().addTracks(tracks);
        PlayerQueue.getInstance().currentIndex = 0;
        // The service is created before any screen opens. Binding to its component then yields
        // this instance's binder.
        controller = Robolectric.buildService(MusicPlaybackService.class).create();
        service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicPlaybackService.class), service.onBind(new Intent()));
    }

    @After
    public void tearDown() throws Exception {
        // Screens are closed before the service is destroyed, while they are still bound to it.
        closeScreens();
        controller.destroy();
        server.stop();
    }

    <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app, screen)).get();
    }

    <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume. The looper is then idled so
        // the work the screen posted has run.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Closed screens also leave the app's event bus, which outlives the test. */
    void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Each screen goes through pause, stop and destroy in that order.
            screen.pause().stop().destroy();
        }
        screens.clear();
    }

    /** Hands every intent started for the service over to it, as the system would. */
    void deliverStartedServices() {
        Intent intent;
        // Loops until none are left. Each intent gets the next start id.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, ++startId);
        }
    }

    void play() {
        service.onStartCommand(new Intent(MusicPlaybackService.PLAY_ACTION), 0, ++startId);
        waitPlaying(tracks.get(0));
    }


    /** Waits until the track is the current one and sounds in the MediaPlayer. */
    void waitPlaying(MTrack track) {
        // The current track must be the same object as the given one, not just an equal one.
        MainLooper.waitFor(() -> PlayerQueue.getInstance().getCurrentTrack() == track && service.isPlaying()
                && shadowOf(service.playback.player.currentPlayer).getState() == ShadowMediaPlayer.State.STARTED
                && DataSource.toDataSource(track.streamUrl).equals(shadowOf(service.playback.player.currentPlayer).getDataSource()));
    }
}
