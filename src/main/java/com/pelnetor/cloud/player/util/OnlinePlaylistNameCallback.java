/*
 * Handles the buttons of the name dialog for playlists kept in OnlineDatabase, either creating one
 * and adding the pending online tracks or renaming an existing one. The typed name comes from the
 * static PlaylistDialogs.playlistNameInput, set when the dialog was opened. Empty names and names
 * already in use are rejected with a message dialog, and the name dialog is closed in every
 * positive case.
 */
package com.pelnetor.cloud.player.util;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.db.OnlineDatabase;
import com.pelnetor.cloud.player.db.model.OnlinePlaylist;
import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.melocloud.pro.R;

import java.util.Iterator;
import java.util.List;

final class OnlinePlaylistNameCallback implements MaterialDialog.SingleButtonCallback {

    final Context context;

    final boolean createNew;

    final View view;

    final List tracks;

    /**
     * The online playlist to rename. It is null in create mode, and only its id is read, in the
     * rename branch.
     */
    final MLocalPlaylist playlist;

    OnlinePlaylistNameCallback(Context context, boolean createNew, View view, List tracks,
            MLocalPlaylist playlist) {
        this.context = context;
        this.createNew = createNew;
        this.view = view;
        this.tracks = tracks;
        this.playlist = playlist;
    }

    public final void onClick(MaterialDialog dialog, DialogAction which) {
        // Only the positive button acts. The dialog was built with onAny, so negative presses also
        // arrive here and are ignored.
        if (which == DialogAction.POSITIVE) {
            // Trailing and leading spaces are dropped before both the empty check and the
            // duplicate check.
            String playlistName = PlaylistDialogs.playlistNameInput.getText().toString().trim();
            if (playlistName.isEmpty()) {
                AppDialogs.showSimpleDialog(
                        context,
                        R.string.dialog_invalid_playlist_title,
                        R.string.dialog_invalid_playlist_message,
                        R.string.dialog_button_ok
                );
            } else { // check user already has own the play list name
                Iterator<MLocalPlaylist> localPlaylists = OnlineDatabase
                        .getOnlinePlaylists().iterator();
                boolean existed = false;
                // Scans all online playlists with a case-sensitive equals. Renaming to the
                // unchanged name therefore hits the "existed" message.
                while (localPlaylists.hasNext()) {
                    MLocalPlaylist localPlaylist = localPlaylists.next();
                    if (localPlaylist.playlistName.equals(playlistName)) {
                        existed = true;
                    }
                }

                if (!existed) {
                    if (createNew) { // insert play list
                        // -1 means the create failed.
                        long playlistId = OnlineDatabase.createOnlinePlaylist(playlistName);
                        if (playlistId == -1L) {
                            AppDialogs
                                    .showSimpleDialog(context, R.string.dialog_playlist_failed_title, R.string.dialog_playlist_failed_message, R.string.dialog_button_ok);
                        } else {
                            // Only name and id are filled in, which is all
                            // addOnlineTracksToPlaylist reads for its snackbar and save.
                            MLocalPlaylist newPlaylist = new MLocalPlaylist();
                            newPlaylist.playlistName = playlistName;
                            newPlaylist.id = playlistId;
                            PlaylistDialogs.addOnlineTracksToPlaylist(context, view, tracks, newPlaylist);
                        }
                    } else { // update play list name
                        // The local variable shadows the playlist field, hence the explicit
                        // this.playlist.id. The record is loaded by id, renamed and saved, then
                        // DataBaseChangedEvent tells subscribers to reload.
                        OnlinePlaylist playlist = OnlinePlaylist.load(OnlinePlaylist.class, this.playlist.id);
                        playlist.playlistName = playlistName;
                        playlist.save();
                        BusProvider.getBus().post(new DataBaseChangedEvent(0));
                    }
                } else {
                    AppDialogs.showSimpleDialog(
                            context,
                            R.string.dialog_playlist_existed_title,
                            R.string.dialog_playlist_existed_message,
                            R.string.dialog_button_ok
                    );
                }
            }

            // Runs after the error dialogs too, so the input closes even when the name was
            // rejected.
            dialog.dismiss();
        }
    }

}
