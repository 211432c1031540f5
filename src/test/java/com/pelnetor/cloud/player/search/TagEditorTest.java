/*
 * Checks the tag editor on a track the MediaStore fixture writes as a silent MP3 before each test.
 * The editor is opened with the track's id, and saving writes every field into the file, read back
 * with jaudiotagger. Saving also updates the library entry and shows the new values when the
 * editor is opened again. Changing the genre replaces the old one in both the file and the editor.
 * When the file is gone, saving shows a permission dialog whose positive button opens this app's
 * details in the system settings, and the editor stays open.
 */
package com.pelnetor.cloud.player.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.localmedia.LocalTrackLoader;
import com.pelnetor.cloud.player.testing.MainLooper;
import com.pelnetor.cloud.player.testing.MediaStoreFixture;
import com.pelnetor.cloud.player.ui.activity.TagEditorActivity;
import com.pelnetor.melocloud.pro.R;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The tag editor on a silent MP3 the MediaStore stand-in writes for the test. */
public class TagEditorTest extends ScreenTestBase {
    /**
     * Set for each test by addTrack; file is where the fixture wrote the track.
     */
    long id;
    File file;

    @Before
    public void addTrack() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, "Old title");
        values.put(MediaStore.Audio.Media.ARTIST, "Old artist");
        values.put(MediaStore.Audio.Media.ALBUM, "Old album");
        id = MediaStoreFixture.addTrack(values);
        file = new File(LocalTrackLoader.getTrackById(app, id).localUrl);
    }

    TagEditorActivity open() {
        // The editor finds its track through the long extra named BUNDLE_TRACK_ID.
        return Robolectric.buildActivity(TagEditorActivity.class, new Intent(app, TagEditorActivity.class)
                .putExtra("BUNDLE_TRACK_ID", id)).setup().get();
    }

    /**
     * Here id is a view id, not the track id field that it hides.
     */
    static EditText field(TagEditorActivity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    @Test
    public void savedTagsGoIntoTheFileAndTheLibraryAndShowWhenOpenedAgain() throws Exception {
        TagEditorActivity activity = open();
        assertEquals("Old title", field(activity, R.id.edit_tag_title).getText().toString());
        field(activity, R.id.edit_tag_title).setText("New title");
        field(activity, R.id.edit_tag_artist).setText("New artist");
        field(activity, R.id.edit_tag_album).setText("New album");
        field(activity, R.id.edit_tag_genre).setText("Folk");
        field(activity, R.id.edit_tag_year).setText("2011");
        field(activity, R.id.edit_tag_track).setText("7");
        field(activity, R.id.edit_tag_cd).setText("2");
        field(activity, R.id.edit_tag_comment).setText("Sunday take");
        activity.findViewById(R.id.btn_save).performClick();
        // Saving finishes the editor once done, so waiting for isFinishing waits for the save.
        MainLooper.waitFor(activity::isFinishing);

        // Read straight from the file so the check does not go through the app's own loading code.
        Tag tag = AudioFileIO.read(file).getTag();
        assertEquals("New title", tag.getFirst(FieldKey.TITLE));
        assertEquals("New artist", tag.getFirst(FieldKey.ARTIST));
        assertEquals("New album", tag.getFirst(FieldKey.ALBUM));
        assertEquals("Folk", tag.getFirst(FieldKey.GENRE));
        assertEquals("2011", tag.getFirst(FieldKey.YEAR));
        assertEquals("7", tag.getFirst(FieldKey.TRACK));
        assertEquals("2", tag.getFirst(FieldKey.DISC_NO));
        assertEquals("Sunday take", tag.getFirst(FieldKey.COMMENT));
        MLocalTrack track = LocalTrackLoader.getTrackById(app, id);
        assertEquals("New title", track.title);
        // The library number holds disc and track together as disc times 1000 plus track: disc 2,
        // track 7 gives 2007.
        assertEquals(2007, track.trackNumber);

        // A fresh editor instance shows the values now stored, not those typed into the old one.
        TagEditorActivity again = open();
        assertEquals("New title", field(again, R.id.edit_tag_title).getText().toString());
        assertEquals("New album", field(again, R.id.edit_tag_album).getText().toString());
        assertEquals("2011", field(again, R.id.edit_tag_year).getText().toString());
        assertEquals("7", field(again, R.id.edit_tag_track).getText().toString());
        assertEquals("2", field(again, R.id.edit_tag_cd).getText().toString());
        assertEquals("Sunday take", field(again, R.id.edit_tag_comment).getText().toString());
        assertEquals("Folk", field(again, R.id.edit_tag_genre).getText().toString());

        // a new genre takes the track out of the old one
        field(again, R.id.edit_tag_genre).setText("Jazz");
        again.findViewById(R.id.btn_save).performClick();
        MainLooper.waitFor(again::isFinishing);
        assertEquals("Jazz", AudioFileIO.read(file).getTag().getFirst(FieldKey.GENRE));
        // A third editor opened on the same track shows Jazz as its genre.
        assertEquals("Jazz", field(open(), R.id.edit_tag_genre).getText().toString());
    }

    @Test
    public void aFileThatCannotBeWrittenShowsThePermissionErrorLeadingToTheAppSettings() throws Exception {
        TagEditorActivity activity = open();
        // The editor has already loaded its fields, so only the later write meets the missing
        // file.
        file.delete();
        field(activity, R.id.edit_tag_title).setText("New title");
        activity.findViewById(R.id.btn_save).performClick();
        MainLooper.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof MaterialDialog && dialog.isShowing()
                    && activity.getString(R.string.permission_denied).equals(((MaterialDialog) dialog).getTitleView().getText().toString());
        });
        // The editor stays open, so the typed values are not lost on failure.
        assertFalse(activity.isFinishing());

        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings screen is opened for this app's own package, given as a package: URI.
        assertEquals("package:com.pelnetor.melocloud.pro", settings.getDataString());
    }
}
