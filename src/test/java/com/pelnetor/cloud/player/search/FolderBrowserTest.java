/*
 * Checks the folder browser against a small tree on external storage: two MediaStore tracks under
 * Trips/Summer, an Empty folder and a text file. Only folders that lead to audio are listed, each
 * with its song count, and an up row leads back to the parent folder. From inside a folder, a
 * row's menu adds to the queue, the floating button queues the folder, and tapping a row plays it.
 * open(String) and the initial load both treat the list becoming visible again as the end of a
 * load. A second test makes the playback service unbindable and checks that the equalizer item
 * then shows an error dialog and starts no screen.
 */
package com.pelnetor.cloud.player.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.testing.MainLooper;
import com.pelnetor.cloud.player.testing.MediaStoreFixture;
import com.pelnetor.cloud.player.ui.activity.FolderBrowserActivity;
import com.pelnetor.melocloud.pro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The folder browser over a folder tree made on the external storage. */
public class FolderBrowserTest extends ScreenTestBase {
    /**
     * Set by the test after the screen is built and before open(String) is used.
     */
    RecyclerView list;

    void open(String row) throws Exception {
        row(list, row).performClick();
        // A tap hides the list while the folder loads; waiting for it to show again marks the end
        // of the load.
        MainLooper.waitFor(() -> list.getVisibility() == View.VISIBLE);
    }

    @Test
    public void listsTheFoldersOfAudioFilesGoesUpAndPlaysAFolder() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File summer = new File(root, "Trips/Summer");
        MediaStoreFixture.addTrack("Waves", "Band", "Sea", 200000, new File(summer, "waves.mp3").getPath());
        MediaStoreFixture.addTrack("Beach", "Band", "Sea", 200000, new File(summer, "beach.mp3").getPath());
        // This folder holds no audio, and the root list below shows that it is left out.
        new File(root, "Empty").mkdirs();
        // A file that is not audio sits beside the tracks and is not listed among them.
        try (FileWriter notes = new FileWriter(new File(summer, "notes.txt"))) {
            notes.write("not audio");
        }
        FolderBrowserActivity activity = Robolectric.buildActivity(FolderBrowserActivity.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.recycler);
        MainLooper.waitFor(() -> list.getVisibility() == View.VISIBLE);
        // Trips holds no audio directly but still shows 2 songs, the ones in its Summer subfolder.
        assertEquals(Arrays.asList("Trips / 2 songs"), texts(list));

        open("Trips");
        open("Summer");
        // Rows are compared in shown order: Beach comes before Waves.
        assertEquals(Arrays.asList("Beach / Band", "Waves / Band"), texts(list));

        // The first match inside the list is the up row, which heads the folder and names the
        // folder being shown.
        TextView up = (TextView) list.findViewById(R.id.item_file_title);
        assertEquals("... Summer", up.getText().toString());
        ((View) up.getParent()).performClick();
        MainLooper.waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Summer / 2 songs"), texts(list));

        open("Summer");
        row(list, "Beach").findViewById(R.id.ib_menu).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_add_to_queue, 0);
        // The queue was empty before, yet it holds two tracks after this one menu action, and
        // playback then starts.
        assertEquals(2, PlayerQueue.getInstance().getActiveQueue().size());
        MainLooper.waitFor(() -> service.get().isPlaying());

        // Finishes posted work from the add before the floating button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.fab).performClick();
        List<String> queue = new ArrayList<>();
        for (MTrack track : PlayerQueue.getInstance().getActiveQueue()) {
            queue.add(track.title);
        }
        // Sorted because only which tracks are queued is checked, not their order.
        Collections.sort(queue);
        assertEquals(Arrays.asList("Beach", "Waves"), queue);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a track already in the queue makes it current without adding a copy: the size
        // stays 2.
        row(list, "Waves").performClick();
        assertEquals("Waves", PlayerQueue.getInstance().getCurrentTrack().title);
        assertEquals(2, PlayerQueue.getInstance().getActiveQueue().size());
    }

    @Test
    public void equalizerWithoutTheServiceShowsTheErrorAndOpensNoPanel() {
        // Binding to the playback service now fails, so the screen has no service to ask for the
        // equalizer.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicPlaybackService.class));
        FolderBrowserActivity activity = Robolectric.buildActivity(FolderBrowserActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_equalizer);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
