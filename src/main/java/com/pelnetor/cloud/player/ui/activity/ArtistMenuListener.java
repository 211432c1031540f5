/*
 * Handles the artist detail screen's overflow menu. Its items add all of the artist's tracks to a
 * queue in one of two ways, ask for confirmation before deleting the artist through
 * ArtistDeleteConfirmListener, or show the artist biography.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.pelnetor.cloud.player.domain.enums.MediaType;
import com.pelnetor.cloud.player.util.MediaActions;
import com.pelnetor.melocloud.pro.R;

import java.util.ArrayList;
import java.util.List;

final class ArtistMenuListener implements PopupMenu.OnMenuItemClickListener {

    final ArtistDetailActivity activity;

    ArtistMenuListener(ArtistDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_to_queue:
                // The true/false flag is the only difference between the two queue items;
                // addTracksToQueue decides what each value means.
                activity.addTracksToQueue(activity.tracks, true);
                break;
            case R.id.action_add_to_playing_queue:
                activity.addTracksToQueue(activity.tracks, false);
                break;
            case R.id.action_delete:
                final ArtistDeleteConfirmListener listener = new ArtistDeleteConfirmListener(this);
                // The confirmation dialog lists a single entry, the artist's name.
                List<String> mItems = new ArrayList<>();
                mItems.add(activity.artist.artistName);
                MediaActions.showDeleteConfirmDialog(activity, MediaType.ARTIST, mItems, listener);
                break;
            case R.id.action_show_artist_bio:
                activity.showArtistBio();
                break;
        }
        // Returning false reports the click as not consumed for every item.
        return false;
    }
}
