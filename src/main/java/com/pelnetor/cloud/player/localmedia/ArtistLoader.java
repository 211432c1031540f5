/*
 * Reads artists from MediaStore's artist table and maps each row to an MLocalArtist. queryArtists
 * fixes the projection and sorts by artist key. loadAllArtists runs it with no filter and
 * loadArtistsByName with a LIKE filter, and both collect rows through artistFromCursor. As a
 * CursorLoader, the class also exposes the full list through an Observable that runs
 * loadAllArtists on each subscription via ArtistsOnSubscribe.
 */
package com.pelnetor.cloud.player.localmedia;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.pelnetor.cloud.player.domain.model.MLocalArtist;
import com.pelnetor.cloud.player.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public final class ArtistLoader extends CursorLoader<List<MLocalArtist>> {

    public ArtistLoader(Context context) {
        super(context);
    }

    public static List<MLocalArtist> loadAllArtists(Context context){
        List<MLocalArtist> artistList = new ArrayList<>();

        // With a null selection and null arguments, every artist is returned.
        Cursor cursor = queryArtists(context, null, null);

        if(cursor != null && cursor.moveToFirst()){

            do {
                MLocalArtist artist = artistFromCursor(context, cursor);
                if(artist != null){
                    artistList.add(artist);
                }
            } while (cursor.moveToNext());

            cursor.close();

        }else{
            if(cursor != null) cursor.close();
        }

        return artistList;
    }

    public static List<MLocalArtist> loadArtistsByName(Context context, String artistName){
        List<MLocalArtist> artistList = new ArrayList<>();

        // The name is bound as an argument wrapped in % wildcards, so an input of "bea" becomes
        // "%bea%" and matches any artist name containing it.
        Cursor cursor = queryArtists(context, MediaStore.Audio.Artists.ARTIST + " like ?",
                new String[]{"%" + artistName + "%"});

        if(cursor != null && cursor.moveToFirst()){

            do {
                MLocalArtist artist = artistFromCursor(context, cursor);
                if(artist != null){
                    artistList.add(artist);
                }
            } while (cursor.moveToNext());

            cursor.close();

        }else{
            if(cursor != null) cursor.close();
        }

        return artistList;
    }

    /**
     * Maps the row the cursor currently points at without moving the cursor; the indexes follow
     * the projection in queryArtists.
     */
    public static MLocalArtist artistFromCursor(Context context, Cursor cursor){
        MLocalArtist artist;
        if(cursor == null){
            artist = null;
        }else{
            artist = new MLocalArtist();
            artist.artistId = cursor.getLong(0);
            artist.artistName = StringUtils.resolveArtistName(context, cursor.getString(1));
            artist.trackCount = cursor.getInt(2);
            artist.albumCount = cursor.getInt(3);
        }
        return artist;
    }

    /**
     * The caller owns the returned cursor and must close it, as both loaders above do on every
     * path.
     */
    public static Cursor queryArtists(Context context, String selection, String[] paramArgs){
        ContentResolver resolver   = context.getContentResolver();
        Uri             uri        = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
        String[]        projection = new String[] {BaseColumns._ID, MediaStore.Audio.Artists.ARTIST,
                MediaStore.Audio.Artists.NUMBER_OF_TRACKS, MediaStore.Audio.Artists.NUMBER_OF_ALBUMS};
        return resolver.query(uri, projection, selection, paramArgs, MediaStore.Audio.Artists.ARTIST_KEY);
    }

    @Override
    public final Observable<List<MLocalArtist>> createObservable() {
        // A new OnSubscribe is created each time, so each subscriber triggers its own query.
        return Observable.create(new ArtistsOnSubscribe(this));
    }
}
