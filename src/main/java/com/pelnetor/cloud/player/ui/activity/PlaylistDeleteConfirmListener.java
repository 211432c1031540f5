package com.pelnetor.cloud.player.ui.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.db.OnlineDatabase;
import com.pelnetor.cloud.player.util.PlaylistStore;

/**
 * Confirm callback for deleting the playlist. Local playlists are deleted through PlaylistStore
 * with the application context; others are deleted from OnlineDatabase by id.
 */
final class PlaylistDeleteConfirmListener
implements MaterialDialog.SingleButtonCallback {
    final PlaylistMenuListener parent;

    PlaylistDeleteConfirmListener(PlaylistMenuListener playlistMenuListener) {
        this.parent = playlistMenuListener;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        if (this.parent.playlist.isLocal) {
            PlaylistStore.deletePlaylist(this.parent.activity.getApplicationContext(), this.parent.playlist);
        } else {
            OnlineDatabase.deleteOnlinePlaylist(this.parent.playlist.id);
        }
        // The dialog is dismissed only after the delete call returns.
        dialog.dismiss();
    }
}
