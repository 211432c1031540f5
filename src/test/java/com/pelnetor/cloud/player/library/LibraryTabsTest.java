package com.pelnetor.cloud.player.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialcab.MaterialCab;
import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.localmedia.LocalTrackLoader;
import com.pelnetor.cloud.player.localmedia.LocalTrackQuery;
import com.pelnetor.cloud.player.localmedia.PlaylistQuery;
import com.pelnetor.cloud.player.localmedia.PlaylistTrackLoader;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.testing.MediaStoreFixture;
import com.pelnetor.cloud.player.ui.activity.AlbumDetailActivity;
import com.pelnetor.cloud.player.ui.activity.MainActivity;
import com.pelnetor.cloud.player.ui.activity.PlaylistDetailActivity;
import com.pelnetor.cloud.player.ui.fastscroll.FastScrollRecyclerView;
import com.pelnetor.cloud.player.ui.fragment.AlbumsFragment;
import com.pelnetor.cloud.player.ui.fragment.ArtistsFragment;
import com.pelnetor.cloud.player.ui.fragment.PlaylistsFragment;
import com.pelnetor.cloud.player.util.PlaylistStore;
import com.pelnetor.melocloud.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * MainActivity's Albums, Artists and Playlists tabs over the tracks One (Aurora Lane, album Blue),
 * Two and Three (Night Tram, album Red).
 */
public class LibraryTabsTest extends LibraryTestBase {
    /**
     * The activity built in openTabs(). Tabs are looked up among its support fragments.
     */
    private MainActivity main;
    private RecyclerView albums;
    private RecyclerView artists;
    /**
     * MediaStore id of the track "One", kept so its file path can be read before the album is
     * deleted.
     */
    private long one;

    /**
     * Returns the recycler view of the first fragment of that class. The fragment's view must
     * already exist. Otherwise the test fails with an AssertionError naming the class.
     */
    private RecyclerView tab(Class<? extends Fragment> tab) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError(tab.getName());
    }

    /**
     * Builds the screen the activity started last. Robolectric runs no activity transitions, so
     * the screen opens without its reveal.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Robolectric removes this intent from the list of started activities as it returns it, so
        // each call sees the following start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        intent.removeExtra("reveal_start_location");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Reads the playlist's members back from the MediaStore through the loader, so the checks see
     * the stored playlist rather than the screen.
     */
    private static List<String> playlistTitles(long id) {
        List<String> titles = new ArrayList<>();
        for (MLocalTrack track : PlaylistTrackLoader.loadPlaylistTracks(RuntimeEnvironment.getApplication(), id)) {
            titles.add(track.title);
        }
        return titles;
    }

    /**
     * Returns the first playlist with that exact name, or null when there is none. The wait
     * conditions below rely on that null.
     */
    private MLocalPlaylist playlist(String name) {
        for (MLocalPlaylist playlist : PlaylistQuery.loadPlaylists(main)) {
            if (name.equals(playlist.playlistName)) {
                return playlist;
            }
        }
        return null;
    }

    /** The track menu's "add to playlist", then the chooser's entry (0 is a new playlist). */
    private static void addToPlaylist(RecyclerView list, String title, int entry) {
        row(list, title).findViewById(R.id.ib_menu).performClick();
        pickMenuItem(R.id.local_track_add_to_playlist);
        ListView chooser = latestDialog().getListView();
        // The entry index is passed as the position and as the row id. Draining the looper
        // afterwards runs what the click posts, such as opening the name dialog.
        chooser.performItemClick(chooser.getAdapter().getView(entry, null, chooser), entry, entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void openTabs() {
        // Every test starts with two albums and two artists already shown in their tabs, and with
        // Night Tram owning two tracks.
        one = MediaStoreFixture.addTrack("One", "Aurora Lane", "Blue", 200000, null);
        MediaStoreFixture.addTrack("Two", "Night Tram", "Red", 200000, null);
        MediaStoreFixture.addTrack("Three", "Night Tram", "Red", 200000, null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        albums = tab(AlbumsFragment.class);
        artists = tab(ArtistsFragment.class);
        waitFor(() -> texts(albums).containsAll(Arrays.asList("Blue", "Red"))
                && texts(artists).containsAll(Arrays.asList("Aurora Lane", "Night Tram")));
    }

    @Test
    public void playlistIsFilledFromAlbumTracksOpenedTrimmedAndDeleted() {
        row(albums, "Red").performClick();
        AlbumDetailActivity album = next(main, AlbumDetailActivity.class);
        RecyclerView tracks = list(album, R.id.recycler_view);
        waitFor(() -> texts(tracks).containsAll(Arrays.asList("Red", "Two", "Three")));

        // Entry 0 creates a new playlist. The name is typed into the dialog that opens, and
        // confirm() accepts it.
        addToPlaylist(tracks, "Two", 0);
        ((EditText) latestDialog().getCustomView().findViewById(R.id.playlist_name)).setText("Road");
        confirm();
        waitFor(() -> playlist("Road") != null && playlistTitles(playlist("Road").id).size() == 1);
        long id = playlist("Road").id;
        // Road is now the only existing playlist, so entry 1 in the chooser is Road.
        addToPlaylist(tracks, "Three", 1);
        waitFor(() -> playlistTitles(id).size() == 2);
        album.finish();

        RecyclerView playlists = tab(PlaylistsFragment.class);
        // The row's song count must update to "2 songs" after the two additions.
        waitFor(() -> texts(playlists).contains("Road") && texts(row(playlists, "Road")).contains("2 songs"));
        row(playlists, "Road").performClick();
        PlaylistDetailActivity detail = next(main, PlaylistDetailActivity.class);
        RecyclerView rows = list(detail, R.id.recycler_view);
        waitFor(() -> texts(rows).containsAll(Arrays.asList("Road", "Two", "Three")));

        row(rows, "Two").findViewById(R.id.ib_menu).performClick();
        pickMenuItem(R.id.local_track_remove_from_playlist);
        waitFor(() -> !texts(rows).contains("Two"));
        // Removal must reach the stored playlist as well as the list on screen.
        assertEquals(Arrays.asList("Three"), playlistTitles(id));

        detail.findViewById(R.id.btn_menu_more).performClick();
        pickMenuItem(R.id.action_delete);
        confirm();
        // The playlist is gone from the store as soon as the deletion is confirmed, while the tab
        // catches up later.
        assertEquals(null, playlist("Road"));
        waitFor(() -> !texts(playlists).contains("Road"));
    }

    @Test
    public void deletingAnAlbumRemovesItsTracks() {
        // The path is read before deletion, because the track's row no longer exists afterwards.
        String path = LocalTrackLoader.getTrackById(main, one).localUrl;
        row(albums, "Blue").findViewById(R.id.ib_menu).performClick();
        pickMenuItem(R.id.local_album_delete);
        confirm();
        // Three tracks become two once the album's only track is removed. The file must also be
        // gone from disk.
        waitFor(() -> LocalTrackQuery.loadTracks(main).size() == 2);
        assertFalse(new File(path).exists());
        // The row goes at once; the artists tab hears of the deletion and reloads.
        waitFor(() -> !texts(albums).contains("Blue") && !texts(artists).contains("Aurora Lane"));
    }

    /** Both artists fit on the screen, so the Artists tab's scroll handle stays at its top. */
    @Test
    public void scrollHandleStaysAtTheTopWhenAllRowsFit() {
        // The fast-scroll bar is a sibling of the list in the same parent, and its first child is
        // the handle.
        ViewGroup parent = (ViewGroup) artists.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof FastScrollRecyclerView) {
                assertEquals(0f, ((ViewGroup) parent.getChildAt(i)).getChildAt(0).getY(), 0f);
                return;
            }
        }
        throw new AssertionError("no scroll bar");
    }

    /** A parent taking over the drag (ACTION_CANCEL) releases the handle as a lift does. */
    @Test
    public void cancelledDragHidesTheIndicatorAndGreysTheHandle() {
        ViewGroup parent = (ViewGroup) artists.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof FastScrollRecyclerView) {
                FastScrollRecyclerView bar = (FastScrollRecyclerView) parent.getChildAt(i);
                View handle = bar.getChildAt(0);
                int idle = ((ColorDrawable) handle.getBackground()).getColor();
                // Arguments are down time, event time, action, x 2, y 10 and meta state. A down on
                // the bar shows the fast scroller.
                bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 10, 0));
                assertEquals(View.VISIBLE, bar.fastScroller.getVisibility());
                bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 2, 10, 0));
                assertEquals(View.INVISIBLE, bar.fastScroller.getVisibility());
                // After the cancel, the handle must be back to the idle colour read before the
                // drag began.
                assertEquals(idle, ((ColorDrawable) handle.getBackground()).getColor());
                return;
            }
        }
        throw new AssertionError("no scroll bar");
    }

    /** The Playlists tab's headers count and place the local playlists after each change. */
    @Test
    public void playlistSectionsFollowAddsAndDeletes() {
        RecyclerView playlists = tab(PlaylistsFragment.class);
        for (String name : new String[]{"Road", "Gym", "Hill"}) {
            // Creates three playlists directly through the store, without the menus.
            PlaylistStore.createPlaylist(main, name);
        }
        // The local playlists are listed in name order under a header that counts them. The auto
        // header stays at 3 and the online header at 0.
        waitFor(() -> sections(playlists).equals(Arrays.asList("Auto playlists (3)", "Local playlists (3)", "Gym",
                "Hill", "Road", "Online playlists (0)")));
        PlaylistStore.deletePlaylist(main, playlist("Hill"));
        waitFor(() -> sections(playlists).equals(Arrays.asList("Auto playlists (3)", "Local playlists (2)", "Gym",
                "Road", "Online playlists (0)")));
    }

    private static List<String> sections(RecyclerView list) {
        List<String> shown = texts(list);
        // Keeps the headers and the three names in their shown order, and drops every other text.
        shown.removeIf(text -> !text.contains("playlists (") && !Arrays.asList("Gym", "Hill", "Road").contains(text));
        return shown;
    }

    /** Selection actions end the selection, not the screen. */
    @Test
    public void selectedArtistsAreQueuedThenDeleted() {
        // A long click starts a selection that holds that artist.
        row(artists, "Night Tram").performLongClick();
        MaterialCab cab = main.contextualActionBar;
        assertTrue(cab.isActive());
        cab.onMenuItemClick(cab.getToolbar().getMenu().findItem(R.id.multi_selection_add_to_playing_queue));
        List<String> queued = new ArrayList<>();
        for (MTrack track : PlayerQueue.getInstance().getActiveQueue()) {
            queued.add(track.title);
        }
        // Queueing the Night Tram artist puts exactly its two tracks in the active queue.
        assertTrue(queued.toString(), queued.containsAll(Arrays.asList("Two", "Three")) && queued.size() == 2);
        assertFalse(main.isFinishing());
        assertFalse(cab.isActive());

        row(artists, "Night Tram").performLongClick();
        cab = main.contextualActionBar;
        cab.onMenuItemClick(cab.getToolbar().getMenu().findItem(R.id.multi_selection_delete));
        confirm();
        // Deleting the selected artist removes both of its tracks, leaving only One. Aurora Lane
        // must stay in the tab.
        waitFor(() -> LocalTrackQuery.loadTracks(main).size() == 1);
        waitFor(() -> !texts(artists).contains("Night Tram") && texts(artists).contains("Aurora Lane"));
        assertFalse(main.isFinishing());
        assertFalse(cab.isActive());
    }
}
