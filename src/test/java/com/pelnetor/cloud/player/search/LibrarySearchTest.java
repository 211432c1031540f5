/*
 * Checks the library search screen against three MediaStore tracks. Typing filters songs, albums
 * and artists case-insensitively, and each non-empty group shows under a header with its count. A
 * row menu deletes a track from the list, from the library and from disk, and tapping a row makes
 * that track current and starts playback. Every change of the text is followed by a wait for the
 * expected row count, because results arrive later on the main looper.
 */
package com.pelnetor.cloud.player.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.localmedia.LocalTrackLoader;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.testing.MainLooper;
import com.pelnetor.cloud.player.testing.MediaStoreFixture;
import com.pelnetor.cloud.player.ui.activity.SearchLibraryActivity;
import com.pelnetor.melocloud.pro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.Arrays;

/** The library search over the MediaStore stand-in. */
public class LibrarySearchTest extends ScreenTestBase {

    @Test
    public void typingListsTheMatchingSongsAlbumsAndArtistsWhoseMenuDeletesAndWhoseTapPlays() throws Exception {
        MediaStoreFixture.addTrack("Blue Light", "Lightning Bolt", "Night Lights", 200000, null);
        MediaStoreFixture.addTrack("Red Sun", "Orbit", "Dawn", 200000, null);
        // Its id is kept so the track can be looked up, and shown to be gone, after it is deleted.
        long lighthouse = MediaStoreFixture.addTrack("Lighthouse", "Orbit", "Dawn", 200000, null);
        // The path is read now, because after the delete the lookup returns null.
        String path = LocalTrackLoader.getTrackById(app, lighthouse).localUrl;
        SearchLibraryActivity activity = Robolectric.buildActivity(SearchLibraryActivity.class).setup().get();
        EditText field = (EditText) activity.findViewById(R.id.tf_search);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);

        field.setText("light");
        // Seven rows: three headers plus two songs, one album and one artist; Red Sun matches
        // nowhere and is left out.
        MainLooper.waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertEquals(Arrays.asList("2 songs", "Blue Light / Lightning Bolt", "Lighthouse / Orbit",
                "1 album", "Night Lights / Lightning Bolt", "1 artist", "Lightning Bolt / 1 song"), texts(list));

        field.setText("lighth");
        MainLooper.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Only one song matches "lighth", and the album and artist groups, now empty, show no
        // header.
        assertEquals(Arrays.asList("1 song", "Lighthouse / Orbit"), texts(list));

        row(list, "Lighthouse").findViewById(R.id.ib_menu).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.local_track_delete, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The row leaves the list at once, while the library entry and the file go later, so those
        // two are waited for.
        assertEquals(0, list.getAdapter().getItemCount());
        MainLooper.waitFor(() -> LocalTrackLoader.getTrackById(activity, lighthouse) == null);
        assertFalse(new File(path).exists());

        field.setText("light");
        // Six rows now: Lighthouse is gone, leaving one song, one album and one artist, each under
        // its header.
        MainLooper.waitFor(() -> list.getAdapter().getItemCount() == 6);
        row(list, "Blue Light").performClick();
        // The current track is set as soon as the tap is handled, but playing is only waited for.
        assertEquals("Blue Light", PlayerQueue.getInstance().getCurrentTrack().title);
        MainLooper.waitFor(() -> service.get().isPlaying());
    }
}
