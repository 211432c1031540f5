/*
 * Checks the service's queue rules: a track's end under each repeat mode, "previous" by position,
 * shuffle keeping the playing track, removal and "play next" order, and counting headset clicks.
 * Each test sets the index in the PlayerQueue singleton, creates the service and sends it command
 * intents. It then waits on PlayerQueue, PlaybackSettings and the shadow MediaPlayer until the
 * expected track plays. A track's end is simulated by invoking the shadow player's completion
 * listener. Work the service posts to its player handler runs only once that handler's looper is
 * idled.
 */
package com.pelnetor.cloud.player.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.testing.MainLooper;
import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;
import com.pelnetor.cloud.player.service.PlaybackSettings;
import com.pelnetor.cloud.player.service.PlayerQueue;

import org.junit.Test;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

public class PlaybackRulesTest extends PlaybackTestBase {

    /**
     * Plays the queue from the given index and returns once that track plays. The index is set
     * before the service is created, so the PLAY command starts there.
     */
    private void playFrom(int index) {
        PlayerQueue.getInstance().currentIndex = index;
        startService();
        command(MusicPlaybackService.PLAY_ACTION);
        waitPlaying(index);
    }

    /** The end of the last track: repeat off stops, repeat all goes on with the first track. */
    @Test
    public void theEndOfTheQueueFollowsTheRepeatMode() {
        playFrom(2);
        // Index 2 is the last of the three tracks, and repeat mode is 0 from the base setup.
        shadowOf(player()).invokeCompletionListener();
        // the service handles the end on its own thread, before the repeat mode changes
        shadowOf(service.playback.player.handler.getLooper()).idle();
        MainLooper.waitFor(() -> !service.isPlaying());
        // With repeat off the index stays on the last track instead of wrapping to 0.
        assertEquals(2, PlayerQueue.getInstance().currentIndex);

        // One toggle moves repeat mode from 0 to 1, as the wait below checks. The wait also needs
        // a prepared next player, so the next completion has a player to switch to.
        command("com.pelnetor.melocloud.pro.toggle_repeatmodechanged");
        MainLooper.waitFor(() -> PlaybackSettings.getInstance().repeatMode == 1 && service.playback.player.nextPlayer != null);
        shadowOf(player()).invokeCompletionListener();
        MainLooper.waitFor(() -> PlayerQueue.getInstance().currentIndex == 0 && service.playback.player.nextPlayer != null);
        // The new current player holds track 0's stream, so repeat all wrapped from the end to the
        // start.
        assertEquals(DataSource.toDataSource(tracks.get(0).streamUrl), shadowOf(player()).getDataSource());
    }

    /** Repeat one goes on with the same track at its end, while "next" still moves on. */
    @Test
    public void repeatOneKeepsTheTrackUntilNextIsPressed() {
        // Repeat mode 2 is set before playing, so the next player prepared below is built under
        // it.
        PlaybackSettings.getInstance().repeatMode = 2;
        playFrom(1);
        MainLooper.waitFor(() -> service.playback.player.nextPlayer != null);
        // Kept so the check below can see that completion swaps this prepared player in as the
        // current one.
        MediaPlayer next = service.playback.player.nextPlayer;
        shadowOf(player()).invokeCompletionListener();
        MainLooper.waitFor(() -> player() == next && service.playback.player.nextPlayer != null);
        // The swapped-in player holds track 1 again and the index has not moved.
        assertEquals(DataSource.toDataSource(tracks.get(1).streamUrl), shadowOf(player()).getDataSource());
        assertEquals(1, PlayerQueue.getInstance().currentIndex);
        // "Next" still advances to index 2 under repeat one.
        command(MusicPlaybackService.NEXT_ACTION);
        waitPlaying(2);
    }

    /** "Previous" goes back within the first 3 seconds of a track and restarts it later on. */
    @Test
    public void previousDependsOnThePosition() {
        playFrom(1);
        // 5000 ms is past the 3-second limit, so the first "previous" restarts track 1. The wait
        // sees the position drop below 3000 while the index stays 1. The second "previous" then
        // comes within the first 3 seconds and goes to index 0.
        shadowOf(player()).setCurrentPosition(5000);
        command(MusicPlaybackService.PREVIOUS_ACTION);
        MainLooper.waitFor(() -> player().getCurrentPosition() < 3000);
        assertEquals(1, PlayerQueue.getInstance().currentIndex);
        command(MusicPlaybackService.PREVIOUS_ACTION);
        waitPlaying(0);
    }

    /**
     * Shuffle puts the playing track first; turning it off finds the track in the play order, where removing a
     * later track keeps it current and "play next" puts a track after it.
     */
    @Test
    public void shuffleKeepsThePlayingTrack() {
        playFrom(1);
        command(MusicPlaybackService.SHUFFLE_MODE_CHANGED_ACTION);
        MainLooper.waitFor(() -> localEvents.contains("EVENT_UPDATE_SHUFFLE_MODE"));
        assertTrue(PlaybackSettings.getInstance().shuffleEnabled);
        // After shuffling, the playing track is moved to the front: index 0 holds track 1, and all
        // 3 tracks are in shuffledQueue.
        assertEquals(0, PlayerQueue.getInstance().currentIndex);
        assertEquals(tracks.get(1).id, PlayerQueue.getInstance().getCurrentTrack().id);
        assertEquals(3, PlayerQueue.getInstance().shuffledQueue.size());

        command(MusicPlaybackService.SHUFFLE_MODE_CHANGED_ACTION);
        // The second toggle is done once a second EVENT_UPDATE_SHUFFLE_MODE was recorded, which
        // makes indexOf and lastIndexOf differ.
        MainLooper.waitFor(() -> localEvents.indexOf("EVENT_UPDATE_SHUFFLE_MODE") != localEvents.lastIndexOf("EVENT_UPDATE_SHUFFLE_MODE"));
        assertFalse(PlaybackSettings.getInstance().shuffleEnabled);
        // Shuffle off finds track 1 at its place in the play order, index 1, and the shuffled list
        // is emptied.
        assertEquals(1, PlayerQueue.getInstance().currentIndex);
        assertTrue(PlayerQueue.getInstance().shuffledQueue.isEmpty());
        PlayerQueue queue = PlayerQueue.getInstance();
        // Play order [0,1,2] with track 1 current: removing the later track 2 leaves [0,1] and
        // track 1 current.
        queue.removeTrack(tracks.get(2));
        assertEquals(tracks.get(1).id, queue.getCurrentTrack().id);
        queue.addTracks(tracks.subList(2, 3));
        // Queue [0,1,2] again; "play next" with track 0 puts it right after the playing track 1,
        // so it becomes the next track.
        queue.playNextAll(new ArrayList<>(tracks.subList(0, 1)));
        assertEquals(tracks.get(0).id, queue.getNextTrack().id);
    }

    /**
     * Removing the playing track tells the screens and the next one becomes current (the one before it, at the end
     * of the queue); removing an earlier one, or the last one while another plays, keeps the track current.
     */
    @Test
    public void removingTracksFromTheQueue() {
        playFrom(1);
        PlayerQueue queue = PlayerQueue.getInstance();
        // Trace: [0,1,2] with track 1 playing; removing track 2 gives [0,1], and track 1 stays
        // current.
        queue.removeTrack(tracks.get(2));
        assertEquals(tracks.get(1).id, queue.getCurrentTrack().id);
        queue.addTracks(Collections.singletonList(tracks.get(2)));
        // [0,1,2] again; removing the earlier track 0 gives [1,2], and track 1 stays current.
        queue.removeTrack(tracks.get(0));
        assertEquals(tracks.get(1).id, queue.getCurrentTrack().id);
        // Removing the playing track 1 leaves [2], and track 2 becomes current.
        queue.removeTrack(tracks.get(1));
        // The local broadcast is delivered only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(localEvents.contains("BROADCAST_CURRENT_PLAYING_DELETED"));
        assertEquals(tracks.get(2).id, queue.getCurrentTrack().id);
        queue.addTracks(Collections.singletonList(tracks.get(0)));
        // Queue [2,0] with index 1, so track 0, the last entry, is current. Removing it makes the
        // one before it, track 2, current.
        queue.currentIndex = 1;
        queue.removeTrack(tracks.get(0));
        assertEquals(tracks.get(2).id, queue.getCurrentTrack().id);
    }

    /** "Play next" puts the tracks right after the playing one, which stays current; next plays them, shuffled or not. */
    @Test
    public void playNextPutsTheTracksAfterThePlayingOne() {
        playFrom(0);
        PlayerQueue queue = PlayerQueue.getInstance();
        // Trace: [0,1,2] with track 0 playing; removing track 2 and playing it next gives [0,2,1].
        queue.removeTrack(tracks.get(2));
        queue.playNextAll(new ArrayList<>(tracks.subList(2, 3)));
        assertEquals(tracks.get(0).id, queue.getCurrentTrack().id);
        command(MusicPlaybackService.NEXT_ACTION);
        // Waits by track, not index, since track 2 now sits at queue index 1.
        waitPlaying(tracks.get(2));

        command(MusicPlaybackService.SHUFFLE_MODE_CHANGED_ACTION);
        MainLooper.waitFor(() -> localEvents.contains("EVENT_UPDATE_SHUFFLE_MODE"));
        queue.removeTrack(tracks.get(1));
        // With shuffle on and track 2 current, track 1 is taken out and put back right after the
        // current track in the shuffled order.
        queue.playNextAll(new ArrayList<>(tracks.subList(1, 2)));
        assertEquals(tracks.get(2).id, queue.getCurrentTrack().id);
        command(MusicPlaybackService.NEXT_ACTION);
        waitPlaying(tracks.get(1));
    }

    /**
     * Compares by id and data source, not by queue index, because after "play next" or shuffle the
     * queue position no longer matches the index in tracks.
     */
    private void waitPlaying(MTrack track) {
        MainLooper.waitFor(() -> service.isPlaying() && track.id.equals(PlayerQueue.getInstance().getCurrentTrack().id)
                && shadowOf(player()).getDataSource().equals(DataSource.toDataSource(track.streamUrl)));
    }

    /** Two headset clicks in a row skip to the next track; one toggles play and pause. */
    @Test
    public void headsetClicksAreCounted() {
        playFrom(0);
        // Two clicks 100 ms apart count as one double click. The 400 ms idle then lets the service
        // act on the count, and it moves to index 1.
        headsetClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        headsetClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        waitPlaying(1);
        // A single click followed by the same wait toggles play into pause.
        headsetClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        MainLooper.waitFor(() -> !service.isPlaying());
        assertFalse(shadowOf(player()).isReallyPlaying());
    }

    /**
     * Sends a HEADSETHOOK key-down straight to onStartCommand, stamped with the current uptime.
     * Under Robolectric the idleFor calls advance that uptime, so each click carries its own time.
     */
    private void headsetClick() {
        long now = SystemClock.uptimeMillis();
        service.onStartCommand(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK, 0)), 0, 1);
    }
}
