/*
 * Confirms deletion of several playlists picked in multi-selection on PlaylistsFragment. For each
 * playlist it notifies the adapter of the removed row, then chooses how to delete by type. Online
 * playlists go to OnlineDatabase. Local ones are switched on id, so the built-in history lists are
 * emptied rather than deleted. After the loop it ends the activity's multi-selection mode and
 * closes the dialog.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.db.model.RecentlyPlayedTrack;
import com.pelnetor.cloud.player.db.model.TopLocalTrack;
import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.util.PlaylistStore;

import java.util.List;

final class DeletePlaylistsConfirmListener implements MaterialDialog.SingleButtonCallback {
    final PlaylistsFragment fragment;

    /**
     * Playlists chosen for deletion; each one is matched against fragment.playlists with indexOf
     * to find the row to remove.
     */
    final List<MLocalPlaylist> playlistsToDelete;

    DeletePlaylistsConfirmListener(final PlaylistsFragment fragment, final List<MLocalPlaylist> playlistsToDelete) {
        this.fragment = fragment;
        this.playlistsToDelete = playlistsToDelete;
    }

    @Override
    public final void onClick(final MaterialDialog dialog, final DialogAction which) {
        for (final MLocalPlaylist playlistToDelete : playlistsToDelete) {
            final int index = fragment.playlists.indexOf(playlistToDelete);
            fragment.adapter.notifyItemRemoved(index);
            if (playlistToDelete.isLocal) {
                // Special playlists are identified by negative ids
                switch((int) playlistToDelete.id) {
                    case -3:
                        TopLocalTrack.deleteAll();
                        // Unlike the single-playlist clear dialog, the change event is posted only
                        // when a history table was actually cleared.
                        BusProvider.getBus().post(new DataBaseChangedEvent(0));
                        break;
                    case -2:
                        RecentlyPlayedTrack.deleteAll();
                        BusProvider.getBus().post(new DataBaseChangedEvent(0));
                        break;
                    // The -1 playlist is skipped: no tracks or stores change for it, although its
                    // row was already reported as removed.
                    case -1:
                        break;
                    // Ordinary local playlists have non-negative ids and are deleted through
                    // PlaylistStore.
                    default:
                        PlaylistStore.deletePlaylist(fragment.getActivity(), playlistToDelete);
                }
            } else {
                com.pelnetor.cloud.player.db.OnlineDatabase.deleteOnlinePlaylist(playlistToDelete.id);
            }
        }
        fragment.activity.finishMultiSelection();
        dialog.dismiss();
    }
}
