package com.pelnetor.cloud.player.ui.fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;
import com.pelnetor.cloud.player.util.PlaylistStore;

/**
 * Confirm action for deleting one playlist from its popup menu.
 */
final class DeletePlaylistConfirmListener implements MaterialDialog.SingleButtonCallback {
    final PlaylistPopupMenuListener binder;

    DeletePlaylistConfirmListener(final PlaylistPopupMenuListener binder) {
        this.binder = binder;
    }

    @Override
    public final void onClick(final MaterialDialog dialog, final DialogAction which) {
        final PlaylistPopupMenuListener target = this.binder;
        final MLocalPlaylist playlistToDelete = target.playlist;
        final int index = target.fragment.playlists.indexOf(playlistToDelete);
        // The adapter is told the row's position before the playlist is deleted from storage.
        target.fragment.adapter.notifyItemRemoved(index);
        // Local playlists are removed through PlaylistStore using the activity. All others are
        // removed from OnlineDatabase by id alone.
        if (playlistToDelete.isLocal) {
            PlaylistStore.deletePlaylist(target.fragment.getActivity(), playlistToDelete);
        } else {
            com.pelnetor.cloud.player.db.OnlineDatabase.deleteOnlinePlaylist(playlistToDelete.id);
        }
        // Dismissed only after the delete call returns.
        dialog.dismiss();
    }
}
