/*
 * Holds the shared track queries over MediaStore's audio table. getTrackColumns defines the column
 * order that every track mapper in this package reads by index. queryTrackCursor runs a query
 * sorted newest-added first with a cap of 99 rows. loadTracks and loadAlbumArtUris build on it to
 * return recent tracks as MLocalTrack objects and up to four album art URIs.
 */
package com.pelnetor.cloud.player.localmedia;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class LocalTrackQuery {

    /**
     * A new array is returned on each call. loadTracks, AlbumTrackQuery and ArtistTrackQuery read
     * indexes 0 to 10 by position, so any added or reordered column must be matched there.
     */
    public static String[] getTrackColumns() {
        return new String[] {
                BaseColumns._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.TRACK,
                MediaStore.Audio.Media.YEAR,
                MediaStore.Audio.Media.COMPOSER
        };
    }

    public static List<MLocalTrack> loadTracks(Context context){
        List<MLocalTrack> trackList = new ArrayList<>();
        // Only music rows with a non-empty title are returned, and queryTrackCursor's sort caps
        // them at the 99 most recently added.
        Cursor cursor = queryTrackCursor(context, getTrackColumns(), MediaStore.Audio.Media.IS_MUSIC + "=1 AND " +
                                   MediaStore.Audio.Media.TITLE + " !=''");

        if(cursor != null && cursor.moveToFirst()){

            do{
                MLocalTrack track;
                if(cursor == null){
                    track = null;
                }else{
                    track = new MLocalTrack();
                    // The indexes follow getTrackColumns.
                    track.id = cursor.getLong(0);
                    track.localUrl = cursor.getString(1);
                    track.title = cursor.getString(2);
                    track.artist = StringUtils.resolveArtistName(context, cursor.getString(3));
                    track.artistId = cursor.getLong(4);
                    track.album = StringUtils.resolveAlbumName(context, cursor.getString(5));
                    track.albumId = cursor.getLong(6);
                    track.duration = cursor.getLong(7);
                    track.trackNumber = cursor.getInt(8);
                    track.year = cursor.getInt(9);
                    track.composer = StringUtils.resolveUnknownString(context, cursor.getString(10));
                }
                if(track != null) trackList.add(track);
            }while (cursor.moveToNext());

            cursor.close();

        }else{
            if(cursor != null) cursor.close();
        }

        return trackList;
    }

    public static Cursor queryTrackCursor(Context context, String[] projection, String selection) {
        ContentResolver resolver           = context.getContentResolver();
        Uri             uri                = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // LIMIT is appended to the sort string, so every caller gets at most 99 rows, newest
        // first; for example, a library of 500 tracks yields the 99 with the latest DATE_ADDED.
        String          sortOrder          = MediaStore.Audio.Media.DATE_ADDED + " DESC LIMIT " + 99;

        return resolver.query(uri, projection, selection, null, sortOrder);
    }

    /**
     * The selection closes a parenthesis and appends GROUP BY album id, so rows collapse to one
     * per album, still newest first and within the 99-row limit.
     */
    public static List<Uri> loadAlbumArtUris(Context context){
        // Get a list of the 4 most recently added unique albums
        Cursor cursor = queryTrackCursor(context, new String[] {MediaStore.Audio.Media.ALBUM_ID},
                MediaStore.Audio.Media.IS_MUSIC + "=1 AND " +
                        MediaStore.Audio.Media.TITLE + " !='')GROUP BY(" + MediaStore.Audio.Media.ALBUM_ID);

        List<Uri> smartListImages = new ArrayList<>();

        if(cursor != null && cursor.moveToFirst()){

            // The loop stops after four URIs or when rows run out, so a library with two albums
            // yields two URIs.
            do {
                // This builds the same album art content URI as ArtworkUris.albumArtUri.
                smartListImages.add(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"),
                        cursor.getLong(0)));

            } while (smartListImages.size() != 4 && cursor.moveToNext());
            // The cursor is closed even when the loop stops early at four URIs.
            cursor.close();

        }else{
            if(cursor != null) cursor.close();
        }

        return smartListImages;
    }
}
