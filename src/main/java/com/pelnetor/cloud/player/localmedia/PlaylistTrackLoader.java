/*
 * Loads the members of one MediaStore playlist, either as full MLocalTrack objects or as up to
 * four album-art URIs. Both go through queryPlaylistMembers, which targets the playlist's members
 * table on external storage and orders rows by play_order. The projection mirrors
 * LocalTrackLoader's column order, so the inline mapping reads the same indexes.
 */
package com.pelnetor.cloud.player.localmedia;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistTrackLoader {
    public static String[] projection() {
        String[] columns = new String[11];
        // audio_id fills index 0, so track.id is the audio row id, as in LocalTrackLoader, rather
        // than the playlist member id.
        columns[0] = "audio_id";
        columns[1] = "_data";
        columns[2] = "title";
        columns[3] = "artist";
        columns[4] = "artist_id";
        columns[5] = "album";
        columns[6] = "album_id";
        columns[7] = "duration";
        columns[8] = "track";
        columns[9] = "year";
        columns[10] = "composer";
        return columns;
    }

    public static List<MLocalTrack> loadPlaylistTracks(Context context, long playlistId) {
        List<MLocalTrack> tracks = new ArrayList<>();
        // Rows are filtered to music with a non-empty title; a null or empty cursor yields an
        // empty list, and the cursor is closed either way.
        Cursor cursor = queryPlaylistMembers(context, projection(), "is_music=1 AND title !=''", playlistId);
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
        } else {
            do {
                MLocalTrack track;
                if (cursor == null) {
                    track = null;
                } else {
                    track = new MLocalTrack();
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
                if (track != null) {
                    tracks.add(track);
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
        return tracks;
    }

    public static List<Uri> loadPlaylistAlbumArtUris(Context context, long playlistId) {
        // The selection closes the WHERE clause itself so that members are grouped by album.
        Cursor cursor = queryPlaylistMembers(context, new String[]{"album_id"}, "is_music=1 AND title !='')GROUP BY(album_id", playlistId);
        List<Uri> uris = new ArrayList<>();
        // A null cursor returns an empty list. The loop stops after four URIs, so a playlist
        // spanning six albums yields four. The cursor is closed after the loop or when there are
        // no rows.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    uris.add(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), cursor.getLong(0)));
                    if (uris.size() == 4) {
                        break;
                    }
                } while (cursor.moveToNext());
                cursor.close();
            } else {
                cursor.close();
            }
        }
        return uris;
    }

    public static Cursor queryPlaylistMembers(Context context, String[] projection, String selection, long playlistId) {
        // The "external" argument points the members URI at the external volume. Selection args
        // are passed as null, so callers must put any values into the selection text.
        return context.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId), projection, selection, null, "play_order");
    }
}
