/*
 * Loads all MediaStore audio playlists as MLocalPlaylist objects holding id, name and data path,
 * ordered by the sort order stored in AppSettings.
 */
package com.pelnetor.cloud.player.localmedia;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;
import com.pelnetor.cloud.player.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistQuery {

    public static List<MLocalPlaylist> loadPlaylists(Context context){

        List<MLocalPlaylist> playlistList = new ArrayList<>();
        AppSettings settings = AppSettings.getInstance();
        // Fall back to sorting by name when no order is set
        if(TextUtils.isEmpty(settings.playlistSortOrder)){
            // The default is written back into the shared settings object, so later readers of
            // playlistSortOrder also see "name".
            settings.playlistSortOrder = "name";
        }
        String playlistOrder = settings.playlistSortOrder;

        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        String[] projection = new String[] {BaseColumns._ID, MediaStore.Audio.Playlists.NAME, MediaStore.Audio.Playlists.DATA};
        // The setting is used verbatim as the ORDER BY clause, so it must be a valid expression
        // for the playlists table.
        String sortOrder = playlistOrder;
        Cursor cursor = resolver.query(uri, projection, null, null, sortOrder);

        // A null cursor or one with no rows gives an empty list.
        if(cursor != null && cursor.moveToFirst()){

            do {
                MLocalPlaylist playlist;
                if(cursor == null){
                    playlist = null;
                }else{
                    playlist = new MLocalPlaylist();
                    // Indexes follow the projection: 0 id, 1 name, 2 data path.
                    playlist.id = cursor.getLong(0);
                    playlist.playlistName = cursor.getString(1);
                    playlist.playlistPath = cursor.getString(2);
                }
                if(playlist != null){
                    playlistList.add(playlist);
                }
            } while (cursor.moveToNext());

            cursor.close();

        }else{
            if(cursor != null) cursor.close();
        }

        return playlistList;
    }

}
