/*
 * Manages device playlists through the MediaStore content provider: creating one by name, removing
 * member tracks, deleting playlists, finding the favorites playlist by name, and building the
 * confirmation dialog for deleting or clearing them. A successful create posts a
 * DataBaseChangedEvent on the shared bus, and so does every remove and delete, so screens can
 * reload. Single-item removals and deletions wrap the item in a list and go through private batch
 * helpers.
 */
package com.pelnetor.cloud.player.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback;
import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.domain.enums.MediaType;
import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.localmedia.PlaylistQuery;
import com.pelnetor.melocloud.pro.R;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistStore {
    
    /**
     * Returns the new playlist's id, or -1 when the name is null or empty, a playlist with that
     * name already exists, or the insert returns no Uri.
     */
    public static long createPlaylist(final Context context, final String playlistName) {
        if (playlistName != null && playlistName.length() > 0) {
            final Cursor cursor = context.getContentResolver().query(
            MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
            new String[] {
                BaseColumns._ID
            },
            MediaStore.Audio.PlaylistsColumns.NAME + "=?",
            new String[] {
                playlistName
            },
            null);
            
            // Playlist already exist
            if (null != cursor && cursor.getCount() > 0) {
                // Closed before returning because this branch exits ahead of the later close
                // calls.
                cursor.close();
                return -1;
            }
            
            final ContentValues values = new ContentValues(1);
            values.put(MediaStore.Audio.PlaylistsColumns.NAME, playlistName);
            final Uri uri = context.getContentResolver().insert(
                MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
            if (null == uri) {
                if(null != cursor) {
                    cursor.close();
                }
                return -1;
            }
            if (null != cursor) {
                cursor.close();
            }
            
            // The id is read by querying the name again and taking the first row, not from the Uri
            // the insert returned.
            final Cursor createdCursor = context.getContentResolver().query(
            MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
            new String[] {
                BaseColumns._ID
            },
            MediaStore.Audio.PlaylistsColumns.NAME + "=?",
            new String[] {
                playlistName
            },
            null);
            
            if (null != createdCursor && createdCursor.moveToFirst()) {
                final long id = createdCursor.getLong(createdCursor.getColumnIndex(BaseColumns._ID));
                createdCursor.close();
                
                // The change event is posted only on this success path; every -1 return leaves the
                // bus silent.
                BusProvider.getBus().post(new DataBaseChangedEvent(0));
                return id;
            } else {
                if (null != createdCursor) {
                    createdCursor.close();
                }
            }
        }
        // Also the result when the name is null or empty or the second query finds no row.
        return -1;
    }
    
    public static void removeTrackFromPlaylist(final Context context, final MLocalTrack track,
                                               final long playlistId) {
        // Wrapping the single track lets it share the batch helper's per-track delete and its
        // change notifications.
        final List<MLocalTrack> trackList = new ArrayList<MLocalTrack>();
        trackList.add(track);
        removeTracksFromPlaylist(context, trackList, playlistId);
    }
    
    private static void removeTracksFromPlaylist(final Context context, List<MLocalTrack> tracks,
                                                 final long playlistId) {
        final Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        
        final ContentResolver mResolver = context.getContentResolver();
        final String selectionWhereClause = MediaStore.Audio.Playlists.Members.AUDIO_ID + "=?";
        // One delete per track, matching on audio id, so every member row of that track in the
        // playlist is removed, repeats included.
        for (int i = 0; i < tracks.size(); i++) {
            mResolver.delete(uri, selectionWhereClause,
                             new String[] { Long.toString(tracks.get(i).id) });
        }
        
        // notifyChange lets cursors observing the playlists uri requery; DataBaseChangedEvent then
        // goes out through the BusProvider bus.
        context.getContentResolver().notifyChange(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                                                  null);
        // Posted even when no row was deleted.
        BusProvider.getBus().post(new DataBaseChangedEvent(0));
    }
    
    public static void deletePlaylist(final Context context, final MLocalPlaylist localPlaylist) {
        final List<MLocalPlaylist> localPlaylists = new ArrayList<MLocalPlaylist>();
        localPlaylists.add(localPlaylist);
        deletePlaylists(context, localPlaylists);
    }
    
    private static void deletePlaylists(final Context context, List<MLocalPlaylist> localPlaylists) {
        final Uri uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        final StringBuilder selection = new StringBuilder();
        
        // The ids are joined into one IN clause, so ids 5 and 9 give _id IN (5,9) and go out in a
        // single delete call.
        selection.append(BaseColumns._ID + " IN (");
        for (int i = 0; i < localPlaylists.size(); i++) {
            selection.append(localPlaylists.get(i).id);
            if (i < localPlaylists.size() - 1) {
                selection.append(",");
            }
        }
        selection.append(")");
        
        context.getContentResolver().delete(uri, selection.toString(), null);
        // Posted after the delete whether or not any row matched.
        BusProvider.getBus().post(new DataBaseChangedEvent(0));
    }
    
    public static MLocalPlaylist getFavoritePlaylist(Context context) {
        // Loads every device playlist and returns the first one named favorite_tracks_name, or
        // null if none.
        for (MLocalPlaylist playlist : PlaylistQuery.loadPlaylists(context)) {
            if (playlist.playlistName.equals("favorite_tracks_name")) {
                return playlist;
            }
        }
        return null;
    }

    /**
     * Splits the playlists into ones to clear and ones to delete, builds a body with a section for
     * each non-empty group plus a closing warning, and shows it. Nothing is deleted here; the
     * action is left to callback.
     */
    public static void showDeletePlaylistsDialog(final Activity activity,
                                                 final List<MLocalPlaylist> playlists,
                                                 final SingleButtonCallback callback) {
        final List<MLocalPlaylist> playlistsSystem = new ArrayList<MLocalPlaylist>();
        final List<MLocalPlaylist> playlistsUser = new ArrayList<MLocalPlaylist>();
        for (final MLocalPlaylist playlist : playlists) {
            // Local playlists with ids -3 and -2 are cleared, id -1 is left out of the dialog
            switch (playlist.isLocal ? (int) playlist.id : -1000) {

                case -3:
                    playlistsSystem.add(playlist);
                    break;
                case -2:
                    playlistsSystem.add(playlist);
                    break;
                case -1:
                    break;
                default:
                    playlistsUser.add(playlist);
            }
        }

        String dialogBody = "";
        if (playlistsSystem.size() > 0) {
            final String playlistCount = StringUtils.getPluralLabel(activity, playlistsSystem.size(), MediaType.PLAYLIST);
            String list = "";
            for (final MLocalPlaylist playlist : playlistsSystem) {
                // The favorites playlist is shown by its localized label instead of its stored
                // name; the user section below follows the same rule.
                if (playlist.playlistName.equals("favorite_tracks_name")) {
                    list = list.concat(String.format(activity.getString(R.string.delete_dialog_element),
                                                     activity.getString(R.string.auto_playlist_favorites_songs)));
                } else {
                    list = list.concat(String.format(activity.getString(R.string.delete_dialog_element),
                                                     playlist.playlistName));
                }
            }

            // The system section comes first, so a mixed selection reads the clear text before the
            // delete text.
            dialogBody = dialogBody.concat(String.format(activity.getString(R.string.clear_playlist_dialog_body),
                                                         playlistCount, list));
        }

        if (playlistsUser.size() > 0) {
            final String playlistCount = StringUtils.getPluralLabel(activity, playlistsUser.size(), MediaType.PLAYLIST);
            String list = "";
            for (final MLocalPlaylist playlist : playlistsUser) {
                if (playlist.playlistName.equals("favorite_tracks_name")) {
                    list = list.concat(String.format(activity.getString(R.string.delete_dialog_element),
                                                     activity.getString(R.string.auto_playlist_favorites_songs)));
                } else {
                    list = list.concat(String.format(activity.getString(R.string.delete_dialog_element),
                                                     playlist.playlistName));
                }
            }

            dialogBody = dialogBody.concat(String.format(activity.getString(R.string.delete_playlist_dialog_body),
                                                         playlistCount, list));
        }

        // The warning is appended every time, even when both groups are empty.
        dialogBody = dialogBody.concat(activity.getString(R.string.delete_warning_dialog_body));

        // The title counts every playlist passed in, including local -1 ones that the body leaves
        // out.
        final String playlistCount = StringUtils.getPluralLabel(activity, playlists.size(), MediaType.PLAYLIST);
        final String title = String.format(activity.getString(R.string.delete_clear_dialog_title), playlistCount);
        AppDialogs.showCustomDialog(activity, title, dialogBody,
                                    activity.getString(R.string.dialog_button_ok),
                                    activity.getString(R.string.dialog_button_cancel),
                                    callback, null);
    }
}
