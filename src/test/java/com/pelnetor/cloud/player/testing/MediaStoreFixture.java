/*
 * Fills the Robolectric media provider with audio rows: install registers the provider, and both
 * addTrack forms end in one insert through the app's content resolver. Before inserting, addTrack
 * fills in a path, makes sure a file exists there and stamps a rising date_added, so rows are
 * complete before any screen reads them. The date counter is the only state, and it lasts for the
 * whole test process.
 */
package com.pelnetor.cloud.player.testing;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.mediastore.MediaStoreProvider;
import standin.server.LocalMusicServer;

/**
 * The device's music library for Robolectric tests: registers the MediaStore stand-in
 * (standin.mediastore.MediaStoreProvider) under the authority "media" and adds tracks to it.
 * <pre>
 *   MediaStoreFixture.install();                       // in @Before: an empty library
 *   long id = MediaStoreFixture.addTrack("Title", "Artist", "Album", 215000, null);
 *   ContentValues v = new ContentValues();             // any MediaStore.Audio.Media column:
 *   v.put("title", "Song"); v.put("track", 2003); v.put("year", 1999); v.put("genre", "Rock");
 *   long id2 = MediaStoreFixture.addTrack(v);
 * </pre>
 * A null path puts the file under the external storage's Music folder, named after the title.
 * Where no file is at the path, the server stand-in's silent MP3 is written there (jaudiotagger
 * reads and tags it). Each track gets a later date_added than the one before it, so "recently
 * added" follows the order of the calls. An empty artist or album is stored as "&lt;unknown&gt;", as the scanner does.
 * The tracks' ids are the MediaStore _id values.
 */
public final class MediaStoreFixture {

    /**
     * Counted in seconds and never reset: if it starts at s, the first track gets s + 1 and the
     * next s + 2, across all tests.
     */
    private static long dateAdded = System.currentTimeMillis() / 1000;

    public static void install() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    public static long addTrack(String title, String artist, String album, long duration, String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.DURATION, duration);
        values.put(MediaStore.Audio.Media.DATA, path);
        return addTrack(values);
    }

    public static long addTrack(ContentValues values) {
        // getAsString returns null both when DATA is absent and when it was put as null. The title
        // Song then gives Music/Song.mp3, and a null title gives null.mp3.
        if (values.getAsString(MediaStore.Audio.Media.DATA) == null) {
            values.put(MediaStore.Audio.Media.DATA, new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_MUSIC), values.getAsString(MediaStore.Audio.Media.TITLE) + ".mp3").getPath());
        }
        File file = new File(values.getAsString(MediaStore.Audio.Media.DATA));
        // An existing file is left untouched, so a test can point at a file it prepared itself.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(LocalMusicServer.silentMp3());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // A date_added given by the caller is kept and does not move the counter.
        if (!values.containsKey(MediaStore.Audio.Media.DATE_ADDED)) {
            values.put(MediaStore.Audio.Media.DATE_ADDED, ++dateAdded);
        }
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // The returned URI must end in the new _id: one ending in /7 gives 7.
        return Long.parseLong(uri.getLastPathSegment());
    }
}
