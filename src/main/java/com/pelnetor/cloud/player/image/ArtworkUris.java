/*
 * Builds the URIs used to request artwork. For an album id it builds a MediaStore album art
 * content URI. For a name it builds a custom "album" or "artist" scheme URI that carries the
 * sanitised name as a query parameter for AlbumArtRequestHandler or ArtistImageRequestHandler.
 */
package com.pelnetor.cloud.player.image;

import android.content.ContentUris;
import android.net.Uri;

import com.pelnetor.cloud.player.util.TrackUtils;

public final class ArtworkUris {

    public static Uri albumArtUri(long albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    public static Uri buildAlbumUri(String albumName){
        return new Uri.Builder()
                .scheme("album")
                .appendQueryParameter("KEY_ALBUM_ARTWORK", TrackUtils.sanitize(albumName))
                .build();
    }

    public static Uri buildArtistUri(String artistName){
        return new Uri.Builder()
                .scheme("artist")
                .appendQueryParameter("KEY_ARTIST_NAME", TrackUtils.sanitize(artistName))
                .build();
    }

}
