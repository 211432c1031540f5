/*
 * Checks the playback service end to end: playing and stepping through the queue, pausing and
 * resuming, the ongoing notification and its artwork colour, restoring the queue after the
 * singletons are rebuilt, and a media button reaching the service. Commands go in as intents
 * through the base class's command or straight to onStartCommand. Effects are read from the shadow
 * MediaPlayer, the last foreground notification, the recorded local broadcasts and the event bus.
 * Intents that the notification or the receiver start are taken from the shadow application and
 * delivered to the service by hand.
 */
package com.pelnetor.cloud.player.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetor.cloud.player.testing.MainLooper;
import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.db.model.RecentlyPlayedTrack;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;
import com.pelnetor.cloud.player.service.MediaButtonIntentReceiver;
import com.pelnetor.cloud.player.service.PlaybackSettings;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.util.Preferences;
import com.pelnetor.melocloud.pro.R;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class PlaybackServiceTest extends PlaybackTestBase {

    /**
     * Actions of the DataBaseChangedEvents posted on the app bus while this test object is
     * registered.
     */
    final List<Integer> busEvents = new ArrayList<>();

    @Subscribe
    public void onDataBaseChanged(DataBaseChangedEvent event) {
        busEvents.add(event.mAction);
    }

    /** The ongoing notification once it shows the track; it is updated 800 ms after a change. */
    private View notificationView(String title) {
        // One-element array, so the polling lambda can hand the inflated view back out.
        View[] view = new View[1];
        MainLooper.waitFor(() -> {
            // Each poll advances the main looper 500 ms, so an update delayed 800 ms lands within
            // two polls.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Notification notification = shadowOf(service).getLastForegroundNotification();
            // The notification is null until the service goes to the foreground. Its RemoteViews
            // are inflated into a real view, so the title can be read.
            view[0] = notification == null ? null : notification.contentView.apply(app, new FrameLayout(app));
            return view[0] != null && title.equals(((TextView) view[0]
                    .findViewById(R.id.simple_sound_cloud_notification_title)).getText().toString());
        });
        return view[0];
    }

    /** Plays the queue, steps through it, shows the track in the notification, records the plays. */
    @Test
    public void playsTheQueueAndStepsNextAndPrevious() {
        // Registered so onDataBaseChanged records bus events. It is unregistered at the end
        // because the bus is static and outlives the test.
        BusProvider.getBus().register(this);
        startService();
        command(MusicPlaybackService.PLAY_ACTION);
        waitPlaying(0);
        MainLooper.waitFor(() -> localEvents.contains("BROADCAST_MUSIC_PLAYER_PREPARED")
                && localEvents.contains("EVENT_UPDATE_PLAYING_TRACK_INFO"));

        command(MusicPlaybackService.NEXT_ACTION);
        waitPlaying(1);
        notificationView("Bravo");

        command(MusicPlaybackService.PREVIOUS_ACTION);
        waitPlaying(0);
        // Three plays of two distinct tracks. The wait needs two recently-played entries and a bus
        // event with action 5.
        MainLooper.waitFor(() -> RecentlyPlayedTrack.getRecentTracks().size() == 2 && busEvents.contains(5));
        BusProvider.getBus().unregister(this);
    }

    /** The service's toggle and play actions, and the notification's play button, which sends one. */
    @Test
    public void pausesAndResumesThroughTheServiceActionsAndTheNotification() {
        startService();
        // Toggling from a stopped service starts track 0, and the second toggle pauses it. The
        // shadow state is PAUSED, not stopped.
        command(MusicPlaybackService.TOGGLE_PAUSE_ACTION);
        waitPlaying(0);
        command(MusicPlaybackService.TOGGLE_PAUSE_ACTION);
        MainLooper.waitFor(() -> !service.isPlaying());
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player()).getState());
        MainLooper.waitFor(() -> localEvents.contains("BROADCAST_ACTION_ON_PLAYER_PAUSED"));
        command(MusicPlaybackService.PLAY_ACTION);
        waitPlaying(0);

        View notification = notificationView("Alpha");
        // Cleared, so the next started service is the intent the play button sends.
        shadowOf(app).clearStartedServices();
        notification.findViewById(R.id.simple_sound_cloud_notification_play).performClick();
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(MusicPlaybackService.TOGGLE_PAUSE_ACTION, sent.getAction());
        // The click only records the started intent, so it is handed to the service here as the
        // system would.
        service.onStartCommand(sent, 0, 99);
        MainLooper.waitFor(() -> !service.isPlaying());
    }

    /** With "Colored notification" on the notification takes the artwork's colour; off, it shows the artwork only. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theNotificationTakesTheArtworkColourOnlyWhenSet() throws Exception {
        File art = new File(app.getCacheDir(), "art.png");
        // An 8×8 bitmap in one colour, saved as PNG and registered as album art for track 0's
        // album, gives the service artwork with a known pixel.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffc02020);
        try (FileOutputStream out = new FileOutputStream(art)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put("album_id", tracks.get(0).albumId);
        values.put(MediaStore.MediaColumns.DATA, art.getPath());
        app.getContentResolver().insert(Uri.parse("content://media/external/audio/albumart"), values);
        try {
            startService();
            command(MusicPlaybackService.PLAY_ACTION);
            // With coloured notifications on, the default restored in the finally block, the
            // background becomes a ColorDrawable.
            MainLooper.waitFor(() -> notificationView("Alpha").findViewById(R.id.notification_background)
                    .getBackground() instanceof ColorDrawable);

            // Turned off before "next", so the Bravo notification is built under the new setting.
            ThemeManager.getInstance().coloredNotification = false;
            command(MusicPlaybackService.NEXT_ACTION);
            MainLooper.waitFor(() -> {
                Drawable artwork = ((ImageView) notificationView("Bravo").findViewById(R.id.notification_artwork)).getDrawable();
                // The artwork's first pixel matches the colour that was written, so the album art
                // itself is shown.
                return artwork instanceof BitmapDrawable && ((BitmapDrawable) artwork).getBitmap().getPixel(0, 0) == 0xffc02020;
            });
            assertNull(notificationView("Bravo").findViewById(R.id.notification_background).getBackground());
        } finally {
            // ThemeManager is a singleton kept between tests, so the setting is put back even if
            // an assertion fails.
            ThemeManager.getInstance().coloredNotification = true;
        }
    }

    /** The queue, its position and the shuffle and repeat modes outlive the process. */
    @Test
    public void theQueueComesBackAfterARestart() throws Exception {
        // Shuffle, repeat mode 1 and index 2 are saved, so the rebuilt singletons can be compared
        // with them.
        PlayerQueue.getInstance().shuffle();
        PlaybackSettings.getInstance().repeatMode = 1;
        PlaybackSettings.save();
        List<String> shuffledIds = ids(PlayerQueue.getInstance().shuffledQueue);
        PlayerQueue.getInstance().currentIndex = 2;
        PlayerQueue.getInstance().saveQueue();
        // Waits until the shuffled queue has reached preferences before the singletons are
        // dropped.
        MainLooper.waitFor(() -> !Preferences.getString("KEY_SHUFFLED_PLAYING_QUEUE", "").isEmpty());

        // Nulling the instances makes the next getInstance calls build new objects from what was
        // saved.
        resetSingleton(PlayerQueue.class);
        resetSingleton(PlaybackSettings.class);
        assertTrue(PlaybackSettings.getInstance().shuffleEnabled);
        assertEquals(1, PlaybackSettings.getInstance().repeatMode);
        // Compared by id, since the rebuilt queues hold track objects read back from preferences.
        assertEquals(ids(tracks), ids(PlayerQueue.getInstance().playingQueue));
        assertEquals(shuffledIds, ids(PlayerQueue.getInstance().shuffledQueue));
        assertEquals(2, PlayerQueue.getInstance().currentIndex);

        startService();
        command(MusicPlaybackService.PLAY_ACTION);
        // Index 2 is looked up in the restored shuffled queue, since shuffle is on after the
        // restore.
        MainLooper.waitFor(() -> service.isPlaying() && shadowOf(player()).getDataSource().equals(
                org.robolectric.shadows.util.DataSource.toDataSource(
                        PlayerQueue.getInstance().shuffledQueue.get(2).streamUrl)));
    }

    /** A key press reaches the receiver, which starts the service with it. */
    @Test
    public void aMediaButtonReachesTheService() {
        startService();
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        // The receiver starts the service with the key event and marks the intent with the
        // "frommediabutton" extra. The intent is then delivered by hand, and MEDIA_NEXT moves to
        // index 1.
        new MediaButtonIntentReceiver().onReceive(app, button);
        Intent started = shadowOf(app).getNextStartedService();
        assertTrue(started.getBooleanExtra("frommediabutton", false));
        service.onStartCommand(started, 0, 7);
        waitPlaying(1);
    }

    /**
     * Track ids in queue order, for comparing lists whose track objects differ.
     */
    private static List<String> ids(List<MTrack> queue) {
        List<String> ids = new ArrayList<>();
        for (MTrack track : queue) {
            ids.add(track.id);
        }
        return ids;
    }

    /**
     * Clears the static field named "instance" by reflection and fails if the class has no such
     * field.
     */
    private static void resetSingleton(Class<?> type) throws Exception {
        java.lang.reflect.Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
