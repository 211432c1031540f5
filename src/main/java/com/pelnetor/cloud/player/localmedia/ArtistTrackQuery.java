/*
 * Loads every music track by one artist from MediaStore's audio table, sorted by title key. Each
 * row is mapped to an MLocalTrack with the same column order and field mapping as the album and
 * full-library track queries.
 */
package com.pelnetor.cloud.player.localmedia;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class ArtistTrackQuery {

    public static List<MLocalTrack> loadTracksByArtist(Context context, long artistId){
        List<MLocalTrack>  trackList    = new ArrayList<>();
        ContentResolver resolver      = context.getContentResolver();
        Uri             uri           = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[]        projection    = LocalTrackQuery.getTrackColumns();
        // Only music rows with a non-empty title whose artist id matches are kept, and the id is
        // concatenated into the SQL as a number.
        String          selection     = MediaStore.Audio.Media.IS_MUSIC         + "=1 AND " +
                MediaStore.Audio.Media.TITLE            + " !=''" + " AND " +
                MediaStore.Audio.Media.ARTIST_ID + "=" + artistId;
        // This sorts by title key, unlike AlbumTrackQuery, which sorts by track number.
        Cursor          cursor        = resolver.query(uri, projection, selection, null, MediaStore.Audio.Media.TITLE_KEY);

        if(cursor != null && cursor.moveToFirst()){

            do{
                MLocalTrack track;
                if(cursor == null){
                    track = null;
                }else{
                    track = new MLocalTrack();
                    // Indexes 0 to 10 follow LocalTrackQuery.getTrackColumns, so reordering that
                    // array breaks this mapping.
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

            // The cursor is closed on both branches, including an empty result.
            cursor.close();

        }else{
            if(cursor != null) cursor.close();
        }

        // The list is empty when the query returns null or no rows.
        return trackList;
    }
}
