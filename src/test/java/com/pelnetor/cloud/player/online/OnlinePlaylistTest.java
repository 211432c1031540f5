/*
 * Gets two tracks from the online search on a running ServerFixture, then stores them in a newly
 * created online playlist through the dialog helper. The test registers itself on the shared Otto
 * bus to learn when the database has changed, then reads the playlist's tracks back and compares
 * them field by field. The search parts come from OnlineSearchTest's presenter and recording view.
 */
package com.pelnetor.cloud.player.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.db.OnlineDatabase;
import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.testing.MainLooper;
import com.pelnetor.cloud.player.testing.ServerFixture;
import com.pelnetor.cloud.player.util.PlaylistDialogs;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A track found by the online search is added to an online playlist and read back from it. */
@RunWith(RobolectricTestRunner.class)
public class OnlinePlaylistTest {
    ServerFixture server;
    final List<DataBaseChangedEvent> events = new ArrayList<>();

    @Subscribe
    public void onDataBaseChanged(DataBaseChangedEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = ServerFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void aFoundTrackIsAddedToAnOnlinePlaylist() throws Exception {
        // Only the presenter and the recording view of this instance are used. Its own setUp never
        // runs, so the requests go to the server started by this test.
        OnlineSearchTest search = new OnlineSearchTest();
        search.presenter().search("velvet static summer");
        MainLooper.waitFor(() -> search.view.pages.size() == 1);
        List<MTrack> found = search.view.pages.get(0);
        assertEquals(2, found.size());

        long id = OnlineDatabase.createOnlinePlaylist("Road trip");
        // The new playlist is expected to be the first one listed, and its id must match the one
        // createOnlinePlaylist returned.
        MLocalPlaylist playlist = OnlineDatabase.getOnlinePlaylists().get(0);
        assertEquals(id, playlist.id);
        // A bare started activity, with a content view, is the host that addOnlineTracksToPlaylist
        // is given.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        // Registration comes before the call so that an early event is not missed. The finally
        // block takes this test off the shared bus even when the wait fails.
        BusProvider.getBus().register(this);
        try {
            PlaylistDialogs.addOnlineTracksToPlaylist(activity, content, found, playlist);
            MainLooper.waitFor(() -> !events.isEmpty());
        } finally {
            BusProvider.getBus().unregister(this);
        }
        assertEquals(0, events.get(0).mAction);

        // Tracks come back in the order they were added, so the loop compares each one with the
        // search result at the same index.
        List<MTrack> saved = OnlineDatabase.getOnlineTracks(id);
        assertEquals(2, saved.size());
        for (int i = 0; i < 2; i++) {
            MTrack track = saved.get(i);
            assertEquals(found.get(i).id, track.id);
            assertEquals(found.get(i).title, track.title);
            assertTrue(track.title.startsWith("Summer "));
            assertEquals("Velvet Static", track.user.username);
            assertEquals(found.get(i).streamUrl, track.streamUrl);
            assertEquals(found.get(i).getArtworkUrl(MTrack.ArtworkSize.CROP), track.getArtworkUrl(MTrack.ArtworkSize.CROP));
            // A positive onlineTrackId shows that each track was given its own database row.
            assertTrue(track.onlineTrackId > 0);
        }
    }
}
