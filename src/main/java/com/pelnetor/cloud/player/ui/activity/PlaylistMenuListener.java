/*
 * Handles the playlist detail popup menu. The two queue items call the activity's addTracksToQueue
 * with the activity's own track list, passing true for one item and false for the other. The
 * delete and clear items both open PlaylistStore.showDeletePlaylistsDialog with the list given to
 * the constructor, and differ only in the confirm callback they pass. Those callbacks read
 * activity and playlist back from this listener when confirmed.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;
import com.pelnetor.cloud.player.util.PlaylistStore;
import com.pelnetor.melocloud.pro.R;

import java.util.List;

final class PlaylistMenuListener
implements PopupMenu.OnMenuItemClickListener {
    final PlaylistDetailActivity activity;
    final MLocalPlaylist playlist;
    /**
     * This list goes only to the confirm dialog; the queue items use activity.tracks instead.
     */
    final List tracks;

    PlaylistMenuListener(PlaylistDetailActivity playlistDetailActivity, MLocalPlaylist mLocalPlaylist, List list) {
        this.activity = playlistDetailActivity;
        this.playlist = mLocalPlaylist;
        this.tracks = list;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_add_to_queue: {
                this.activity.addTracksToQueue(this.activity.tracks, true);
                break;
            }
            case R.id.action_delete: {
                PlaylistDeleteConfirmListener playlistDeleteConfirmListener = new PlaylistDeleteConfirmListener(this);
                PlaylistStore.showDeletePlaylistsDialog(this.activity, this.tracks, playlistDeleteConfirmListener);
                break;
            }
            case R.id.action_add_to_playing_queue: {
                this.activity.addTracksToQueue(this.activity.tracks, false);
                break;
            }
            case R.id.action_clear: {
                PlaylistClearConfirmListener playlistClearConfirmListener = new PlaylistClearConfirmListener(this);
                PlaylistStore.showDeletePlaylistsDialog(this.activity, this.tracks, playlistClearConfirmListener);
            }
        }
        // Returns false for every item, so the click is reported as not consumed.
        return false;
    }
}
