/*
 * Exercises MediaActions and PlaylistStore on top of the MediaStore fixture, inside a plain
 * Activity given the app's light theme. It covers deleting tracks together with their files and
 * playlist entries, the delete confirmation dialog, writing tags to the audio file and the
 * library, and setting a ringtone. Tracks are added to the fixture and read back through
 * LocalTrackLoader. Each test therefore works on MLocalTrack objects whose localUrl names a file
 * on disk.
 */
package com.pelnetor.cloud.player.localmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.media.RingtoneManager;
import android.os.Looper;
import android.provider.MediaStore;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.domain.enums.MediaType;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.testing.MediaStoreFixture;
import com.pelnetor.cloud.player.util.MediaActions;
import com.pelnetor.cloud.player.util.PlaylistStore;
import com.pelnetor.melocloud.pro.R;

import org.jaudiotagger.tag.FieldKey;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaActionsTest {

    private Activity activity;

    @Before
    public void setUp() {
        MediaStoreFixture.install();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // The theme is set before setup creates the activity, since a theme applied after onCreate
        // would not style its window and dialogs.
        controller.get().setTheme(R.style.AppThemeLight);
        activity = controller.setup().get();
    }

    @Test
    public void deletingTracksRemovesRowsFilesAndPlaylistEntries() {
        MLocalTrack a = LocalTrackLoader.getTrackById(activity, MediaStoreFixture.addTrack("A", "X", "Y", 1000, null));
        MLocalTrack b = LocalTrackLoader.getTrackById(activity, MediaStoreFixture.addTrack("B", "X", "Y", 1000, null));
        long playlist = PlaylistStore.createPlaylist(activity, "Mix");
        // Both tracks go into the playlist, so the check below shows that deleting removes only
        // a's member row.
        for (MLocalTrack track : Arrays.asList(a, b)) {
            ContentValues member = new ContentValues();
            member.put("audio_id", track.id);
            member.put("play_order", 0);
            activity.getContentResolver().insert(MediaStore.Audio.Playlists.Members.getContentUri("external", playlist), member);
        }

        // Only a is deleted; b must keep its row, its file and its playlist entry.
        MediaActions.deleteTracks(activity, Collections.singletonList(a));

        assertNull(LocalTrackLoader.getTrackById(activity, a.id));
        // The file on disk goes as well, not just the MediaStore row.
        assertFalse(new File(a.localUrl).exists());
        assertTrue(new File(b.localUrl).exists());
        assertEquals(1, LocalTrackLoader.queryAllTracks(activity).size());
        List<MLocalTrack> members = PlaylistTrackLoader.loadPlaylistTracks(activity, playlist);
        assertEquals(1, members.size());
        assertEquals(b.id, members.get(0).id);
    }

    @Test
    public void deleteConfirmationNamesTheItemsAndLeavesDeletingToTheCallback() {
        final boolean[] confirmed = {false};
        // The callback only sets a flag, so the dialog itself is shown to delete nothing.
        MediaActions.showDeleteConfirmDialog(activity, MediaType.ALBUM, Arrays.asList("Blue", "Red"),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        confirmed[0] = true;
                    }
                });
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // MediaType.ALBUM with two names gives the plural title.
        assertEquals("Delete albums?", dialog.getTitleView().getText().toString());
        String content = dialog.getContentView().getText().toString();
        // Each name appears on a dash-prefixed line; the content string serves as the failure
        // message.
        assertTrue(content, content.contains("- Blue") && content.contains("- Red"));

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
    }

    @Test
    public void savedTagsReachTheFileAndTheLibrary() {
        ContentValues values = new ContentValues();
        values.put("title", "Old");
        values.put("genre", "Jazz");
        MLocalTrack track = LocalTrackLoader.getTrackById(activity, MediaStoreFixture.addTrack(values));
        // The genre is read by track id from the row added with Jazz.
        assertEquals("Jazz", MediaActions.getGenre(activity, track.id));

        track.title = "New";
        track.artist = "Ann";
        track.album = "Live";
        // 2005 packs disc 2 and track 5 into one number: the file gets TRACK 5 and DISC_NO 2, and
        // the library row reads back 2005.
        track.trackNumber = 2005;
        track.comment = "first take";
        // A null result from saveTrackTags means the save succeeded.
        assertNull(MediaActions.saveTrackTags(activity, track));

        MLocalTrack read = LocalTrackLoader.getTrackById(activity, track.id);
        assertEquals("New", read.title);
        assertEquals("Ann", read.artist);
        assertEquals("Live", read.album);
        assertEquals(2005, read.trackNumber);
        assertEquals("first take", MediaActions.readTagField(track.localUrl, FieldKey.COMMENT));
        assertEquals("5", MediaActions.readTagField(track.localUrl, FieldKey.TRACK));
        assertEquals("2", MediaActions.readTagField(track.localUrl, FieldKey.DISC_NO));

        // writeTag likewise returns null on success, and the earlier TITLE tag survives the lyrics
        // write.
        assertNull(MediaActions.writeTag(track.localUrl, FieldKey.LYRICS, "la la"));
        assertEquals("la la", MediaActions.readTagField(track.localUrl, FieldKey.LYRICS));
        assertEquals("New", MediaActions.readTagField(track.localUrl, FieldKey.TITLE));
        // A missing file reads as null, while writing to it returns a non-null result, unlike the
        // null of a good write.
        assertNull(MediaActions.readTagField(track.localUrl + ".gone", FieldKey.TITLE));
        assertTrue(MediaActions.writeTag(track.localUrl + ".gone", FieldKey.LYRICS, "x") != null);
    }

    @Test
    public void ringtoneIsTheTrack() {
        MLocalTrack track = LocalTrackLoader.getTrackById(activity, MediaStoreFixture.addTrack("Bell", "X", "Y", 1000, null));
        MediaActions.setAsRingtone(activity, track, activity.findViewById(android.R.id.content));
        // The default ringtone becomes the track's external audio content URI, which is the
        // MediaStore base with the track id appended.
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, track.id),
                RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }
}
