/*
 * Tests PlaylistStore, PlaylistDialogs and PlaylistQuery against the MediaStore fixture. It covers
 * creating, filling, trimming and deleting a playlist, and the text of the dialog that deletes or
 * clears a mixed selection of playlists. An Events subscriber is registered on the Otto bus for
 * each test and records the action of every DataBaseChangedEvent. The add helper waits on those
 * events until an insert has been reported. Registration in setup and removal in teardown are
 * paired, so no test receives another test's events.
 */
package com.pelnetor.cloud.player.localmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.testing.MediaStoreFixture;
import com.pelnetor.cloud.player.util.PlaylistDialogs;
import com.pelnetor.cloud.player.util.PlaylistStore;
import com.pelnetor.melocloud.pro.R;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

    private Activity activity;
    private final Events events = new Events();

    public static class Events {
        /**
         * Actions are kept in arrival order, and the test compares the whole list, so both the
         * number of events and each value count.
         */
        final List<Integer> actions = new ArrayList<>();

        @Subscribe
        public void onChanged(DataBaseChangedEvent event) {
            actions.add(event.mAction);
        }
    }

    @Before
    public void setUp() {
        MediaStoreFixture.install();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        controller.get().setTheme(R.style.AppThemeLight);
        activity = controller.setup().get();
        BusProvider.getBus().register(events);
    }

    @After
    public void tearDown() {
        BusProvider.getBus().unregister(events);
    }

    private List<String> titles(long playlistId) {
        List<String> titles = new ArrayList<>();
        for (MLocalTrack track : PlaylistTrackLoader.loadPlaylistTracks(activity, playlistId)) {
            titles.add(track.title);
        }
        return titles;
    }

    /** Waits for the change event that follows the insert on the main thread. */
    private void add(MLocalPlaylist playlist, MLocalTrack... tracks) throws InterruptedException {
        // Counts events before the call so the loop can tell when this add's event has arrived.
        int before = events.actions.size();
        View view = activity.findViewById(android.R.id.content);
        PlaylistDialogs.addLocalTracksToPlaylist(activity, view, Arrays.asList(tracks), playlist);
        // Runs up to 400 rounds of a 5 ms sleep followed by an idle, about 2 s; it stops at the
        // first new event and simply returns on timeout, leaving the assertions to fail.
        for (int i = 0; i < 400 && events.actions.size() == before; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void playlistIsCreatedFilledTrimmedAndDeleted() throws InterruptedException {
        MLocalTrack a = LocalTrackLoader.getTrackById(activity, MediaStoreFixture.addTrack("A", "X", "Y", 1000, null));
        MLocalTrack b = LocalTrackLoader.getTrackById(activity, MediaStoreFixture.addTrack("B", "X", "Y", 1000, null));
        MLocalTrack c = LocalTrackLoader.getTrackById(activity, MediaStoreFixture.addTrack("C", "X", "Y", 1000, null));

        long id = PlaylistStore.createPlaylist(activity, "Road");
        assertTrue(id > 0);
        // A duplicate name and an empty name both give -1 and create nothing, as the count of two
        // after deleting Road confirms.
        assertEquals(-1, PlaylistStore.createPlaylist(activity, "Road"));
        assertEquals(-1, PlaylistStore.createPlaylist(activity, ""));
        PlaylistStore.createPlaylist(activity, "Attic");
        List<MLocalPlaylist> playlists = PlaylistQuery.loadPlaylists(activity);
        // Attic, created after Road, is expected first in the list.
        assertEquals("Attic", playlists.get(0).playlistName);
        MLocalPlaylist road = playlists.get(1);
        assertEquals(id, road.id);
        // Null until a playlist named favorite_tracks_name exists; creating one under that name
        // makes it the favorites playlist.
        assertNull(PlaylistStore.getFavoritePlaylist(activity));
        long favorites = PlaylistStore.createPlaylist(activity, "favorite_tracks_name");
        assertEquals(favorites, PlaylistStore.getFavoritePlaylist(activity).id);

        // Drops the events from creating playlists so that only the two adds are counted.
        events.actions.clear();
        add(road, c, a);
        add(road, b);
        // New tracks go after the ones already there.
        assertEquals(Arrays.asList("C", "A", "B"), titles(id));
        // One event per add call, each with action 0, no matter how many tracks the call carried.
        assertEquals(Arrays.asList(0, 0), events.actions);

        // Removes only a, and C and B keep their relative order.
        PlaylistStore.removeTrackFromPlaylist(activity, a, id);
        assertEquals(Arrays.asList("C", "B"), titles(id));

        PlaylistStore.deletePlaylist(activity, road);
        // Road is gone, leaving Attic and favorites, and its member rows go with it.
        assertEquals(2, PlaylistQuery.loadPlaylists(activity).size());
        assertEquals(0, titles(id).size());
    }

    /**
     * Builds a playlist object without touching the store, so the dialog test works from ids and
     * names alone.
     */
    private static MLocalPlaylist playlist(long id, String name) {
        MLocalPlaylist playlist = new MLocalPlaylist();
        playlist.id = id;
        playlist.playlistName = name;
        return playlist;
    }

    private String element(String name) {
        // Formats one name the way the dialog lists each item.
        return String.format(activity.getString(R.string.delete_dialog_element), name);
    }

    @Test
    public void deleteDialogClearsAutoPlaylistsDeletesTheOthersAndSkipsLastAdded() {
        // online shares id -2 with Recent but is marked non-local, and it lands in the delete part
        // rather than the clear part.
        MLocalPlaylist online = playlist(-2, "Web");
        online.isLocal = false;
        // The ids -1, -2 and -3 go with Last, Recent and Top; Last appears in neither part of the
        // text.
        List<MLocalPlaylist> chosen = Arrays.asList(playlist(-1, "Last"), playlist(-2, "Recent"), playlist(-3, "Top"),
                playlist(7, "Road"), playlist(8, "favorite_tracks_name"), online);
        PlaylistStore.showDeletePlaylistsDialog(activity, chosen, null);

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Quantity 2 picks the plural form of the word for playlist.
        String plural = activity.getResources().getQuantityString(R.plurals.plurals_playlist, 2);
        assertEquals(String.format(activity.getString(R.string.delete_clear_dialog_title), plural),
                dialog.getTitleView().getText().toString());
        // Expected body: Recent and Top under the clear text, then Road, favorites and Web under
        // the delete text, then the warning; favorite_tracks_name is shown by its localized label.
        assertEquals(String.format(activity.getString(R.string.clear_playlist_dialog_body), plural, element("Recent") + element("Top"))
                + String.format(activity.getString(R.string.delete_playlist_dialog_body), plural, element("Road")
                + element(activity.getString(R.string.auto_playlist_favorites_songs)) + element("Web"))
                + activity.getString(R.string.delete_warning_dialog_body), dialog.getContentView().getText().toString());
    }
}
