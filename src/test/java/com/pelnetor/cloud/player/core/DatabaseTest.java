/*
 * Checks the app's stored data under Robolectric: the single settings row for a key, online
 * playlists with their saved tracks, and the play counts behind the recent and top lists. The test
 * class registers itself on the Otto bus to collect the action code of each DataBaseChangedEvent
 * that the savers post. The asynchronous writes and loads are followed by polling with short
 * sleeps while the main looper is drained, so posted callbacks and events can run.
 */
package com.pelnetor.cloud.player.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.activeandroid.query.Select;
import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.db.OnlineDatabase;
import com.pelnetor.cloud.player.db.OnlineTrackSaver;
import com.pelnetor.cloud.player.db.TracksLoadedCallback;
import com.pelnetor.cloud.player.db.model.DBSettings;
import com.pelnetor.cloud.player.db.model.RecentlyPlayedTrack;
import com.pelnetor.cloud.player.db.model.TopLocalTrack;
import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.util.JsonParser;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Filled by onDataBaseEvent only while this instance is registered on the bus, which happens
     * only in the playlist test.
     */
    final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onDataBaseEvent(DataBaseChangedEvent event) {
        events.add(event.mAction);
    }

    /** MainActivity's change-log check: first run saves the version, an update replaces it. */
    @Test
    public void dbSettingsSavesReadsAndUpdatesOneRow() {
        assertNull(DBSettings.getValue("previous_version"));
        DBSettings.saveValue("previous_version", "1.4.4");
        assertEquals("1.4.4", DBSettings.getValue("previous_version"));
        DBSettings.updateValue("previous_version", "1.4.5-pro");
        assertEquals("1.4.5-pro", DBSettings.getValue("previous_version"));
        // Saving a key that already exists replaces its row. The count of 1 below shows that no
        // second row was added.
        DBSettings.saveValue("previous_version", "2.0");
        assertEquals(1, new Select().from(DBSettings.class).execute().size());
        assertEquals("2.0", DBSettings.getValue("previous_version"));
    }

    @Test
    public void onlinePlaylistKeepsItsSoundCloudTracks() throws Exception {
        // A bare Activity serves as the context that the savers and the async loader need.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BusProvider.getBus().register(this);
        // A second playlist is created so the test can show that deleting the first one leaves the
        // other's tracks and row alone.
        long id = OnlineDatabase.createOnlinePlaylist("favorite_tracks_name");
        long other = OnlineDatabase.createOnlinePlaylist("Road");
        // A search result as ApiClient reads it: snake_case names through JsonParser.getGson.
        MTrack track = JsonParser.getGson().fromJson("{\"id\":42,\"title\":\"Song\",\"duration\":1000,"
                + "\"stream_url\":\"http://localhost/tracks/42/stream\",\"artwork_url\":\"http://localhost/a-large.jpg\","
                + "\"user\":{\"username\":\"Ann\"}}", MTrack.class);
        MTrack second = new MTrack();
        second.id = "7";
        second.title = "Other";

        // The first save runs on its own thread and is joined. The second calls run() directly on
        // the test thread. Both paths must end in the same database state and event.
        OnlineTrackSaver saver = new OnlineTrackSaver(Arrays.asList(track, second), id, activity);
        saver.start();
        saver.join();
        new OnlineTrackSaver(Arrays.asList(second), other, activity).run();
        // Events posted from another thread are delivered on the main looper. Draining it delivers
        // them, and each save contributes the action code 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.<Object>asList(0, 0), events);

        final List<MTrack> loaded = new ArrayList<>();
        OnlineDatabase.loadOnlineTracksAsync(activity, id, new TracksLoadedCallback() {
            @Override
            public void onTracksLoaded(List<MTrack> tracks) {
                loaded.addAll(tracks);
            }
        });
        // Polls for at most 100 rounds of 20 ms, about two seconds. It drains the main looper
        // every round so the callback posted by the load can run.
        for (int i = 0; i < 100 && loaded.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, loaded.size());
        // The tracks come back in the order they were saved, so 42 comes first and the track with
        // id 7 second.
        MTrack back = loaded.get(0);
        assertEquals("42", back.id);
        assertEquals("Song", back.title);
        assertEquals("Ann", back.user.username);
        assertEquals(1000, back.duration);
        // An online track's streaming url gets the client_id query appended to its stream_url.
        assertEquals("http://localhost/tracks/42/stream?client_id=YOUR_SOUNDCLOUD_CLIENT_ID", back.generateStreamingUrl());
        // For the CROP size, the "-large" part of the artwork url is replaced by "-crop".
        assertEquals("http://localhost/a-crop.jpg", back.getArtworkUrl(MTrack.ArtworkSize.CROP));
        assertTrue(OnlineDatabase.isTrackInFavorites("42"));
        assertFalse(OnlineDatabase.isTrackInFavorites("8"));
        MLocalPlaylist favorite = OnlineDatabase.getFavoritePlaylist();
        assertEquals(id, favorite.id);
        assertFalse(favorite.isLocal);

        // Deletion uses the database row id that the loaded track carries, not the track id "42".
        OnlineDatabase.deleteOnlineTrack(back.onlineTrackId);
        assertEquals(Arrays.asList("Other"), titles(OnlineDatabase.getOnlineTracks(id)));
        OnlineDatabase.deleteOnlinePlaylist(id);
        assertEquals(0, OnlineDatabase.getOnlineTracks(id).size());
        assertEquals(1, OnlineDatabase.getOnlineTracks(other).size());
        assertEquals(1, OnlineDatabase.getOnlinePlaylists().size());
        BusProvider.getBus().unregister(this);
    }

    /** The plays the player records (PlaybackHandler, MusicPlaybackService.openTrack). */
    @Test
    public void recordedPlaysShowInRecentAndTopOrder() throws Exception {
        // The play order 5, 6, 5, 7, 5, 6 gives the recent order 6, 5, 7 by last play time, and
        // the top counts 5×3, 6×2 and 7×1.
        for (long id : new long[]{5, 6, 5, 7, 5, 6}) {
            int before = plays();
            long now = System.currentTimeMillis();
            RecentlyPlayedTrack.recordPlay(id);
            TopLocalTrack.recordPlay(id);
            // Recording is asynchronous. The loop waits up to 200 × 10 ms until the total play
            // count has risen and this id's last-play time has reached the time taken before the
            // call.
            for (int i = 0; i < 200 && (plays() == before || lastPlayedAt(id) < now); i++) {
                Thread.sleep(10);
            }
            // The short pause gives the next play a later timestamp, so the recent order cannot
            // tie.
            Thread.sleep(2);
        }
        List<Long> recent = new ArrayList<>();
        for (RecentlyPlayedTrack track : RecentlyPlayedTrack.getRecentTracks()) {
            recent.add(track.trackId);
        }
        assertEquals(Arrays.asList(6L, 5L, 7L), recent);
        List<String> top = new ArrayList<>();
        for (TopLocalTrack track : TopLocalTrack.getTopTracks()) {
            top.add(track.trackId + "x" + track.playCount);
        }
        assertEquals(Arrays.asList("5x3", "6x2", "7x1"), top);

        TopLocalTrack.deleteAll();
        RecentlyPlayedTrack.deleteAll();
        assertEquals(0, TopLocalTrack.getTopTracks().size() + RecentlyPlayedTrack.getRecentTracks().size());
    }

    /**
     * The sum of all play counts. It rises by one for each recorded play and serves as the
     * progress signal in the wait loop.
     */
    private static int plays() {
        int plays = 0;
        for (TopLocalTrack track : TopLocalTrack.getTopTracks()) {
            plays += track.playCount;
        }
        return plays;
    }

    /**
     * 0 when the track has no row yet, which keeps the wait loop going.
     */
    private static long lastPlayedAt(long id) {
        RecentlyPlayedTrack track = new Select().from(RecentlyPlayedTrack.class).where("song_id = ?", id).executeSingle();
        return track == null ? 0 : track.lastPlayedAt;
    }

    private static List<String> titles(List<MTrack> tracks) {
        List<String> titles = new ArrayList<>();
        for (MTrack track : tracks) {
            titles.add(track.title);
        }
        return titles;
    }
}
