/*
 * Reads albums from MediaStore's album table and maps each row to an MLocalAlbum. Every public
 * loader goes through queryAlbums, using the sort order from AppSettings.getAlbumKey, and through
 * albumFromCursor. albumFromCursor also runs AlbumTrackQuery.countAlbumArtists for each album and
 * relabels multi-artist albums as various artists with artist id -1. As a CursorLoader, the class
 * supplies an Observable that reloads all albums on each subscription through AlbumsOnSubscribe.
 */
package com.pelnetor.cloud.player.localmedia;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.pelnetor.cloud.player.domain.model.MLocalAlbum;
import com.pelnetor.cloud.player.settings.AppSettings;
import com.pelnetor.cloud.player.util.StringUtils;
import com.pelnetor.melocloud.pro.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public final class LocalAlbumLoader extends CursorLoader<List<MLocalAlbum>> {

    public LocalAlbumLoader(Context context) {
        super(context);
    }

    public static List<MLocalAlbum> loadAllAlbums(Context context){
        List<MLocalAlbum> albumList = new ArrayList<>();

        // With no selection, every album is returned in the sort order read from settings.
        Cursor cursor = queryAlbums(context, null, null, AppSettings.getInstance().getAlbumKey());

        if(cursor != null && cursor.moveToFirst()){

            do {
                MLocalAlbum album = albumFromCursor(context, cursor);
                if(album != null){
                    albumList.add(album);
                }
            } while (cursor.moveToNext());

            cursor.close();

        }else{
            if(cursor != null) cursor.close();
        }

        return albumList;
    }

    public static List<MLocalAlbum> loadAlbumsByName(Context context, String albumName){
        List<MLocalAlbum> albumList = new ArrayList<>();

        // The name is bound as an argument wrapped in % wildcards, so a search for "love" becomes
        // "%love%" and matches any album name containing it.
        Cursor cursor = queryAlbums(context, MediaStore.Audio.Albums.ALBUM + " like ?",
                new String[]{"%" + albumName + "%"}, AppSettings.getInstance().getAlbumKey());

        if(cursor != null && cursor.moveToFirst()){

            do {
                MLocalAlbum album = albumFromCursor(context, cursor);
                if(album != null){
                    albumList.add(album);
                }
            } while (cursor.moveToNext());

            cursor.close();

        }else{
            if(cursor != null) cursor.close();
        }

        return albumList;
    }

    public static MLocalAlbum loadAlbumById(Context context, long albumId){
        // The result starts as an empty album, so an unknown id or a null cursor returns a blank
        // MLocalAlbum rather than null.
        MLocalAlbum album = new MLocalAlbum();

        Cursor cursor = queryAlbums(context, BaseColumns._ID + "=?", new String[] {String.valueOf(albumId)},
                AppSettings.getInstance().getAlbumKey());

        if(cursor != null && cursor.moveToFirst()){

            // Only the first matching row is mapped.
            album = albumFromCursor(context, cursor);
            cursor.close();

        }else{
            if(cursor != null) cursor.close();
        }

        return album;
    }

    /**
     * Maps the current row without moving the cursor. The indexes follow the projection in
     * queryAlbums (0 id through 5 first year), and each album costs one extra query to count its
     * artists.
     */
    private static MLocalAlbum albumFromCursor(Context context, Cursor cursor){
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
                // An album artist id of -1 is rejected by ArtistAlbumQuery.loadAlbumsByArtist,
                // which returns nothing for it.
                album.albumArtistId = -1L;
            }
        }
        return album;
    }

    /**
     * sort is passed straight through as the ORDER BY clause, and the caller must close the
     * returned cursor.
     */
    private static Cursor queryAlbums(Context context, String selection, String[] paramArgs, String sort){
        ContentResolver resolver   = context.getContentResolver();
        Uri             uri        = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        String[]        projection = new String[] {BaseColumns._ID, MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ARTIST, MediaStore.Audio.Albums.ARTIST_ID, MediaStore.Audio.Albums.NUMBER_OF_SONGS,
                MediaStore.Audio.Albums.FIRST_YEAR};
        return resolver.query(uri, projection, selection, paramArgs, sort);
    }

    @Override
    public final Observable<List<MLocalAlbum>> createObservable() {
        // Each subscription runs a fresh full album query.
        return Observable.create(new AlbumsOnSubscribe(this));
    }

}
