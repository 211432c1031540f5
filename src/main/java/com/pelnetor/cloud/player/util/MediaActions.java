/*
 * Static helpers that act on local audio files and their MediaStore records. Deleting removes each
 * file found by a MediaStore query and then its rows. Tag editing reads and commits files with
 * jaudiotagger, and saveTrackTags then mirrors the same fields into MediaStore and, through
 * saveGenre, into its genre tables. The tag and screenshot methods catch every exception and
 * return null or the exception instead of throwing. The delete dialog only builds text and leaves
 * the work to the caller's callback.
 */
package com.pelnetor.cloud.player.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback;
import com.pelnetor.cloud.player.domain.enums.MediaType;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.melocloud.pro.R;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.id3.valuepair.ImageFormats;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;
import org.jaudiotagger.tag.images.ArtworkFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/**
 * Actions on the device's music files: deleting them with their MediaStore rows, ringtone, tags
 * (jaudiotagger), artwork, screenshots, path helpers and the delete confirmations.
 */
public final class MediaActions {

    public static void deleteTracks(Context context, List<MLocalTrack> tracks) {
        // The ids become strings because ContentResolver selection arguments are strings; their
        // order follows the tracks list.
        String[] ids = new String[tracks.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = String.valueOf(tracks.get(i).id);
        }
        deleteTracksByIds(context, ids);
    }

    /**
     * Deletes the files of these MediaStore ids, then their rows.
     */
    public static void deleteTracksByIds(Context context, String[] ids) {
        // One ? placeholder per id keeps the ids out of the SQL text: three ids give "_id IN
        // (?,?,?)", and an empty array gives "_id IN ()".
        String selection = MediaStore.Audio.Media._ID + " IN ("
                + TextUtils.join(",", Collections.nCopies(ids.length, "?")) + ")";
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // The file paths are read before the rows are deleted, because the DATA column that holds
        // each path goes away with its row.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.DATA},
                selection, ids, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The boolean result is ignored, so a file that can't be deleted still loses its
                // row below.
                new File(cursor.getString(0)).delete();
            }
            cursor.close();
        }
        // Runs even when the query returned null, so the rows are removed whether or not any file
        // was found.
        context.getContentResolver().delete(uri, selection, ids);
    }

    public static void setAsRingtone(Context context, MLocalTrack track, View view) {
        // The ringtone Uri points at the track's MediaStore row, not at its file path.
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, track.id);
        ContentValues values = new ContentValues(1);
        // The row is flagged as a ringtone, then made the default; the default is set whether or
        // not the update changed a row.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, 1);
        context.getContentResolver().update(uri, values, null, null);
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
        SnackbarUtils.showSnackbar(view, String.format(context.getString(R.string.ringtone_set_message), track.title));
    }

    /**
     * Asks before deleting the named songs, albums or artists; the callback does the deleting.
     */
    public static void showDeleteConfirmDialog(Activity activity, MediaType type, List<String> names,
            SingleButtonCallback callback) {
        // Each name is formatted with delete_dialog_element and appended, so the body lists every
        // name; an empty list gives an empty list text.
        String list = "";
        for (String name : names) {
            list = list.concat(String.format(activity.getString(R.string.delete_dialog_element), name));
        }
        // The label follows names.size(), so one name and several names can get different plural
        // forms; types other than the four handled give an empty label.
        String label = StringUtils.getPluralLabel(activity, names.size(), type);
        AppDialogs.showCustomDialog(activity,
                String.format(activity.getString(R.string.delete_media_dialog_title), label),
                String.format(activity.getString(R.string.delete_media_dialog_body), list)
                        .concat(activity.getString(R.string.delete_warning_dialog_body)),
                activity.getString(R.string.dialog_button_ok), activity.getString(R.string.dialog_button_cancel),
                callback, null);
    }

    public static void showDeleteConfirmDialog(Activity activity, String title, SingleButtonCallback callback) {
        // Shortcut for a single title: SONG type and a count of one.
        showDeleteConfirmDialog(activity, MediaType.SONG, Collections.singletonList(title), callback);
    }

    /**
     * Null when the file or its tag can't be read.
     */
    public static String readTagField(String path, FieldKey key) {
        try {
            // The whole file is read, so an unreadable or unsupported file throws and gives null
            // rather than an exception.
            Tag tag = AudioFileIO.read(new File(path)).getTag();
            // A file with no tag at all gives null instead of failing on getFirst.
            return tag == null ? null : tag.getFirst(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null when written, else the exception.
     */
    public static Exception writeTag(String path, FieldKey key, String value) {
        try {
            AudioFile audioFile = AudioFileIO.read(new File(path));
            // getTagOrCreateAndSetDefault gives a file with no tag a new one, so the write does
            // not fail for lack of a tag.
            setField(audioFile.getTagOrCreateAndSetDefault(), key, value);
            // Changes reach the file only at commit; an exception before it leaves the file as it
            // was.
            audioFile.commit();
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    /**
     * Writes the track's fields into its file's tag, then into its MediaStore row. Returns null when
     * written, else the exception.
     */
    public static Exception saveTrackTags(Context context, MLocalTrack track) {
        try {
            AudioFile audioFile = AudioFileIO.read(new File(track.localUrl));
            Tag tag = audioFile.getTagOrCreateAndSetDefault();
            setField(tag, FieldKey.TITLE, track.title);
            setField(tag, FieldKey.ARTIST, track.artist);
            setField(tag, FieldKey.ALBUM, track.album);
            setField(tag, FieldKey.COMPOSER, track.composer);
            setField(tag, FieldKey.GENRE, track.genre);
            setField(tag, FieldKey.COMMENT, track.comment);
            // A year of zero means unset and removes the field, because setField deletes empty
            // values.
            setField(tag, FieldKey.YEAR, track.year == 0 ? null : String.valueOf(track.year));
            // trackNumber packs disc and track as disc * 1000 + track: 2005 writes track 5 and
            // disc 2, while 5 writes track 5 and removes the disc field.
            setField(tag, FieldKey.TRACK, track.trackNumber % 1000 == 0 ? null : String.valueOf(track.trackNumber % 1000));
            setField(tag, FieldKey.DISC_NO, track.trackNumber / 1000 == 0 ? null : String.valueOf(track.trackNumber / 1000));
            // The file is committed before MediaStore is touched, so a failed file write leaves
            // the database unchanged; a later MediaStore failure returns its exception with the
            // file already changed.
            audioFile.commit();

            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.TITLE, track.title);
            values.put(MediaStore.Audio.Media.ARTIST, track.artist);
            values.put(MediaStore.Audio.Media.ALBUM, track.album);
            // Genre is written separately through saveGenre and the comment only to the file;
            // TRACK stores the packed disc * 1000 + track value unchanged.
            values.put(MediaStore.Audio.Media.COMPOSER, track.composer);
            values.put(MediaStore.Audio.Media.YEAR, track.year);
            values.put(MediaStore.Audio.Media.TRACK, track.trackNumber);
            context.getContentResolver().update(ContentUris.withAppendedId(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, track.id), values, null, null);
            saveGenre(context, track.id, track.genre);
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    /**
     * Takes the track out of its MediaStore genres and puts it under the given one, which is
     * created when missing. An empty genre leaves the track in none.
     */
    private static void saveGenre(Context context, long audioId, String genre) {
        ContentResolver resolver = context.getContentResolver();
        // Lists every genre that currently contains this audio id; the id is cast to int because
        // this call takes an int.
        Cursor cursor = resolver.query(MediaStore.Audio.Genres.getContentUriForAudioId("external", (int) audioId),
                new String[]{MediaStore.Audio.Genres._ID}, null, null, null);
        // Removing the old memberships first means saving the same genre twice does not leave
        // duplicate memberships.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Only the membership is deleted; the genre rows themselves stay in place.
                resolver.delete(MediaStore.Audio.Genres.Members.getContentUri("external", cursor.getLong(0)),
                        MediaStore.Audio.Genres.Members.AUDIO_ID + "=?", new String[]{String.valueOf(audioId)});
            }
            cursor.close();
        }
        if (TextUtils.isEmpty(genre)) {
            return;
        }
        // -1 marks no match, and the check below treats any negative value as not found.
        long genreId = -1;
        cursor = resolver.query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Genres._ID},
                MediaStore.Audio.Genres.NAME + "=?", new String[]{genre}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                genreId = cursor.getLong(0);
            }
            cursor.close();
        }
        if (genreId < 0) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Genres.NAME, genre);
            // The new genre's id is parsed from the Uri that insert returns; a null Uri throws
            // here, and saveTrackTags returns that exception.
            genreId = ContentUris.parseId(resolver.insert(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, values));
        }
        ContentValues member = new ContentValues();
        member.put(MediaStore.Audio.Genres.Members.AUDIO_ID, audioId);
        // The track joins the genre through that genre's members Uri, keyed by the audio id.
        resolver.insert(MediaStore.Audio.Genres.Members.getContentUri("external", genreId), member);
    }

    /**
     * An empty value removes the field.
     */
    private static void setField(Tag tag, FieldKey key, String value) throws Exception {
        // Both null and "" delete the field, so callers pass null to clear one.
        if (TextUtils.isEmpty(value)) {
            tag.deleteField(key);
        } else {
            tag.setField(key, value);
        }
    }

    /**
     * Downloads track.artworkUri on a worker thread and stores it as the file's cover art.
     */
    public static void saveArtwork(Context context, final MLocalTrack track) {
        // Runs off the calling thread because it does network I/O; nothing reports the outcome,
        // and failures are only printed.
        new Thread() {
            @Override
            public void run() {
                try {
                    // artworkUri is opened as a URL string, so it must use a scheme that URL can
                    // open, such as http or file.
                    InputStream in = new URL(track.artworkUri.toString()).openStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    // Copies the whole stream into memory in 8 KB chunks until read signals the
                    // end.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    in.close();
                    Artwork artwork = ArtworkFactory.getNew();
                    artwork.setBinaryData(bytes.toByteArray());
                    // The MIME type is worked out from the image bytes' signature, not from the
                    // URL.
                    artwork.setMimeType(ImageFormats.getMimeTypeForBinarySignature(artwork.getBinaryData()));
                    // Picture type 3 is the ID3 front-cover type.
                    artwork.setPictureType(3);
                    AudioFile audioFile = AudioFileIO.read(new File(track.localUrl));
                    Tag tag = audioFile.getTagOrCreateAndSetDefault();
                    // Old artwork is removed first, so the file ends up with only this image.
                    tag.deleteArtworkField();
                    tag.setField(artwork);
                    audioFile.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Draws the view into a PNG in the public Pictures folder; null on failure.
     */
    public static File saveScreenshot(Activity activity, View view) {
        try {
            // The bitmap matches the view's current size; a view not yet laid out has width 0,
            // createBitmap throws, and null is returned.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The result of mkdirs is ignored; a missing folder shows up as an exception when the
            // file is opened.
            dir.mkdirs();
            // The millisecond timestamp in the name keeps successive screenshots from overwriting
            // each other.
            File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The first genre MediaStore has for this track, or null.
     */
    public static String getGenre(Context context, long audioId) {
        String genre = null;
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Genres.getContentUriForAudioId("external", (int) audioId),
                new String[]{MediaStore.Audio.Genres.NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                genre = cursor.getString(0);
            }
            cursor.close();
        }
        return genre;
    }

    public static String getFileName(String path) {
        // With no slash, lastIndexOf is -1 and the whole string comes back: "/music/a.mp3" gives
        // "a.mp3", and "a.mp3" gives "a.mp3".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getParentPath(String path) {
        // Math.max turns a missing slash into an empty parent; "/a.mp3" also gives "", and
        // "/music/a.mp3" gives "/music".
        return path.substring(0, Math.max(path.lastIndexOf('/'), 0));
    }

    /**
     * Lower case and without the dot, or "" when the name has none.
     */
    public static String getFileExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // Takes the text after the last dot, so "song.Live.MP3" gives "mp3" and "archive." gives
        // "".
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase();
    }
}
