/*
 * Confirms deletion of the one playlist held by a PlaylistPopupMenuListener. It finds the
 * playlist's position in the fragment's list to tell the adapter a row was removed. It then
 * deletes the playlist from local or online storage depending on isLocal, and finally dismisses
 * the dialog.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;
import com.pelnetor.cloud.player.util.PlaylistStore;

final class DeletePlaylistConfirmListener implements MaterialDialog.SingleButtonCallback {
    final PlaylistPopupMenuListener menuListener;

    DeletePlaylistConfirmListener(final PlaylistPopupMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onClick(final MaterialDialog dialog, final DialogAction which) {
        final MLocalPlaylist playlistToDelete = menuListener.playlist;
        // The position is found with indexOf before anything is deleted, so it reflects the list
        // as it is currently shown and depends on MLocalPlaylist equality.
        final int index = menuListener.fragment.playlists.indexOf(playlistToDelete);
        menuListener.fragment.adapter.notifyItemRemoved(index);
        // Local playlists are removed through PlaylistStore using the activity. All others are
        // removed from OnlineDatabase by id alone.
        if (playlistToDelete.isLocal) {
            PlaylistStore.deletePlaylist(menuListener.fragment.getActivity(), playlistToDelete);
        } else {
            com.pelnetor.cloud.player.db.OnlineDatabase.deleteOnlinePlaylist(playlistToDelete.id);
        }
        dialog.dismiss();
    }
}
