/*
 * Lists one artist's albums from the MediaStore artist-albums table, ordered by album key, and
 * maps each row to an MLocalAlbum. For each album it runs AlbumTrackQuery.countAlbumArtists, which
 * is a separate query per album. Albums with tracks by more than one artist are relabelled as
 * various artists with artist id -1.
 */
package com.pelnetor.cloud.player.localmedia;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.pelnetor.cloud.player.domain.model.MLocalAlbum;
import com.pelnetor.cloud.player.util.StringUtils;
import com.pelnetor.melocloud.pro.R;

import java.util.ArrayList;
import java.util.List;

public final class ArtistAlbumQuery {

    public static List<MLocalAlbum> loadAlbumsByArtist(Context context, long artistId){

        List<MLocalAlbum> albumList = new ArrayList<>();
        Cursor cursor = null;

        // An artist id of -1 skips the query, so the cursor stays null and the result is an empty
        // list.
        if(artistId != -1L){

            ContentResolver resolver   = context.getContentResolver();

            Uri             uri        = MediaStore.Audio.Artists.Albums.getContentUri("external", artistId);
            // The column order fixes the indexes read below: 0 id, 1 album, 2 artist, 3 artist id,
            // 4 song count, 5 first year.
            String[]        projection = new String[] {BaseColumns._ID, MediaStore.Audio.Albums.ALBUM,
                    MediaStore.Audio.Albums.ARTIST, MediaStore.Audio.Albums.ARTIST_ID,
                    MediaStore.Audio.Albums.NUMBER_OF_SONGS, MediaStore.Audio.Albums.FIRST_YEAR};

            cursor = resolver.query(uri, projection, null, null, MediaStore.Audio.Artists.Albums.ALBUM_KEY);

        }

        if(cursor != null && cursor.moveToFirst()){

            do {

                MLocalAlbum album;
                if(cursor == null){
                    album = null;
                }else{
                    album = new MLocalAlbum();
                    album.albumId = cursor.getLong(0);
                    album.albumName = StringUtils.resolveAlbumName(context, cursor.getString(1));
                    album.albumArtistName = StringUtils.resolveArtistName(context, cursor.getString(2));
                    album.albumArtistId = cursor.getLong(3);
                    album.trackCount = cursor.getInt(4);
                    album.year = cursor.getInt(5);
                    // Albums with tracks by more than one artist are shown as "various artists"
                    if(AlbumTrackQuery.countAlbumArtists(context, album.albumId) > 1){
                        album.albumArtistName = context.getString(R.string.various_artists);
                        // This is the same -1 that the guard above rejects, so passing this id
                        // back into loadAlbumsByArtist returns no albums.
                        album.albumArtistId = -1L;
                    }
                }

                if(album != null){
                    albumList.add(album);
                }
            } while (cursor.moveToNext());

            cursor.close();

        }else{
            if(cursor != null) cursor.close();
        }

        // The list is empty when the id is -1, the query returns null or no albums match.
        return albumList;
    }
}
