/*
 * Handles the buttons of the name dialog for device (MediaStore) playlists, either creating a
 * playlist and adding tracks to it or renaming an existing one. It reads the typed name from
 * PlaylistDialogs.playlistNameInput, which the show method sets right after building the dialog,
 * so the two must stay paired. Empty names and names already in use are rejected with a message
 * dialog before anything is written.
 */
package com.pelnetor.cloud.player.util;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.localmedia.PlaylistQuery;
import com.pelnetor.melocloud.pro.R;

import java.util.List;

final class LocalPlaylistNameCallback implements MaterialDialog.SingleButtonCallback {

    final Context context;

    final boolean createNew;

    final View view;

    final List tracks;

    /**
     * The playlist being renamed. It is null when createNew is true and is read only in the rename
     * branch.
     */
    final MLocalPlaylist playlist;

    LocalPlaylistNameCallback(Context context, boolean createNew, View view, List tracks,
            MLocalPlaylist playlist) {
        this.context = context;
        this.createNew = createNew;
        this.view = view;
        this.tracks = tracks;
        this.playlist = playlist;
    }

    public final void onClick(MaterialDialog dialog, DialogAction which) {
        // The dialog routes every button here through onAny, so only the positive button does
        // work; any other button returns without touching the store.
        if (which == DialogAction.POSITIVE) {
            // Trimmed, so "  Rock " is saved as "Rock" and a name made only of spaces counts as
            // empty.
            String playlistName = PlaylistDialogs.playlistNameInput.getText().toString().trim();
            if (playlistName.isEmpty()) {
                AppDialogs.showSimpleDialog(
                        context,
                        R.string.dialog_invalid_playlist_title,
                        R.string.dialog_invalid_playlist_message,
                        R.string.dialog_button_ok
                );
            } else {
                boolean existed = false;
                List<MLocalPlaylist> localPlaylists = PlaylistQuery.loadPlaylists(context);

                // An exact, case-sensitive match against every device playlist: "Rock" blocks
                // "Rock" but not "rock". When renaming, keeping the current name also counts as
                // existing and shows the error.
                for (MLocalPlaylist localPlaylist : localPlaylists) {
                    if (localPlaylist.playlistName.equals(playlistName)) {
                        existed = true;
                    }
                }

                if (existed) {
                    AppDialogs.showSimpleDialog(context, R.string.dialog_playlist_existed_title, R.string.dialog_playlist_existed_message, R.string.dialog_button_ok);
                } else {
                    if (createNew) { // insert play list
                        long id = PlaylistStore.createPlaylist(context, playlistName);
                        // -1 from createPlaylist means the playlist could not be obtained.
                        if (id == -1) {
                            AppDialogs
                                    .showSimpleDialog(context, R.string.dialog_playlist_failed_title, R.string.dialog_playlist_failed_message, R.string.dialog_button_ok);
                        } else {
                            // This local shadows the playlist field, which is null in create mode.
                            // The new object carries only the name and id, which is enough for
                            // addLocalTracksToPlaylist.
                            MLocalPlaylist playlist = new MLocalPlaylist();
                            playlist.playlistName = playlistName;
                            playlist.id = id;
                            PlaylistDialogs.addLocalTracksToPlaylist(context, view, tracks, playlist);
                        }
                    } else { // update play list name
                        // Rename writes straight to the MediaStore playlists table by row id. The
                        // posted DataBaseChangedEvent lets subscribers reload, since nothing here
                        // refreshes any list itself.
                        long id = playlist.id;
                        ContentValues values = new ContentValues();
                        values.put("name", playlistName);
                        context.getContentResolver()
                                .update(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values, "_id=?",
                                        new String[]{String.valueOf(id)});
                        BusProvider.getBus().post(new DataBaseChangedEvent(0));
                    }
                }
            }

            // Dismiss runs after every positive outcome, including the error dialogs. An invalid
            // name therefore closes the input, and the user must open it again.
            dialog.dismiss();
        }
    }

}
