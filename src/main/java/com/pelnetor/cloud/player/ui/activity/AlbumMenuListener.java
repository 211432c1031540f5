/*
 * Handles the album detail screen's overflow menu. Its items open the album's artist, add all of
 * the album's tracks to a queue in one of two ways, or ask for confirmation before deleting the
 * album, and AlbumDeleteConfirmListener reads this listener's activity once the user confirms.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.pelnetor.cloud.player.domain.enums.MediaType;
import com.pelnetor.cloud.player.domain.model.MLocalAlbum;
import com.pelnetor.cloud.player.localmedia.LocalAlbumLoader;
import com.pelnetor.cloud.player.util.MediaActions;
import com.pelnetor.melocloud.pro.R;

import java.util.ArrayList;
import java.util.List;

final class AlbumMenuListener implements PopupMenu.OnMenuItemClickListener {

    final AlbumDetailActivity activity;

    AlbumMenuListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_go_to_artist:
                // The album is reloaded from storage by the activity's listId rather than taken
                // from activity.album.
                MLocalAlbum album = LocalAlbumLoader.loadAlbumById(activity.getApplicationContext(), activity.listId);
                ArtistDetailActivity.start(activity, album.albumArtistName, album.albumArtistId);
                break;
            case R.id.action_add_to_queue:
                // The true/false flag is the only difference between the two queue items;
                // addTracksToQueue decides what each value means.
                activity.addTracksToQueue(activity.tracks, true);
                break;
            case R.id.action_add_to_playing_queue:
                activity.addTracksToQueue(activity.tracks, false);
                break;
            case R.id.action_delete:
                final AlbumDeleteConfirmListener listener = new AlbumDeleteConfirmListener(this);
                // The confirmation dialog lists a single entry, the album's name.
                List<String> mItems = new ArrayList<>();
                mItems.add(activity.album.albumName);
                MediaActions.showDeleteConfirmDialog(activity, MediaType.ALBUM, mItems, listener);
                break;
        }
        // Returning false reports the click as not consumed for every item.
        return false;
    }
}
