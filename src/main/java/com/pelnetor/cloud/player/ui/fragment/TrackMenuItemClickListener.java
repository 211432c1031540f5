/*
 * Handles the popup menu of one online track in SearchFragment. Queue, playlist and download items
 * are forwarded to the fragment's listener when one is set; the queue and download items show a
 * snackbar first. Purchase and share start other activities through intents. The search item
 * passes the track title to the fragment's own search handler.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.domain.model.bus.SearchForEvent;
import com.pelnetor.cloud.player.util.SnackbarUtils;
import com.pelnetor.melocloud.pro.R;

import java.util.ArrayList;
import java.util.List;

final class TrackMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final SearchFragment fragment;

    final MTrack track;

    TrackMenuItemClickListener(final SearchFragment fragment, final MTrack track) {
        this.fragment = fragment;
        this.track = track;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Returns true for every item, including ids not listed, so the menu treats each click as
        // handled.
        switch (menuItem.getItemId()) {
            case R.id.action_play_next:
                // Uses the singular song count (quantity 1, argument 1) because exactly one track
                // is affected; the snackbar appears whether or not a listener is set.
                SnackbarUtils.showSnackbar(this.fragment.recyclerView, String.format(this.fragment.getString(R.string.added_to_playing_queue), this.fragment.getResources().getQuantityString(R.plurals.numberOfSongs, 1, 1)));
                if (this.fragment.listener != null) {
                    // Play next uses appendToQueue with the single track, while add to queue wraps
                    // the track in a one-item list for addTracksToQueue.
                    this.fragment.listener.appendToQueue(this.track);
                    break;
                }
                break;
            case R.id.action_add_to_queue:
                SnackbarUtils.showSnackbar(this.fragment.recyclerView, String.format(this.fragment.getString(R.string.added_to_playing_queue), this.fragment.getResources().getQuantityString(R.plurals.numberOfSongs, 1, 1)));
                if (this.fragment.listener != null) {
                    List<MTrack> tracksToAdd = new ArrayList<>();
                    tracksToAdd.add(track);
                    fragment.listener.addTracksToQueue(tracksToAdd);
                    break;
                }
                break;
            case R.id.online_track_add_to_playlist:
                if (this.fragment.listener != null) {
                    // addTracksToPlaylist takes a list, so the track is wrapped; this item shows
                    // no snackbar.
                    List<MTrack> tracksToAdd = new ArrayList<>();
                    tracksToAdd.add(track);
                    fragment.listener.addTracksToPlaylist(tracksToAdd);
                    break;
                }
                break;
            case R.id.track_download:
                SnackbarUtils.showSnackbar(this.fragment.recyclerView, String.format(this.fragment.getString(R.string.toast_downloading), track.title));
                if (this.fragment.listener != null) {
                    this.fragment.listener.downloadTrack(track);
                    break;
                }
                break;
            case R.id.track_purchase:
                Intent inTrackPurchaseUrl = new Intent(Intent.ACTION_VIEW);
                // The purchaseUrl is parsed as given, and FLAG_ACTIVITY_NEW_TASK starts the viewer
                // in a new task.
                inTrackPurchaseUrl.setData(Uri.parse(track.purchaseUrl));
                inTrackPurchaseUrl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(inTrackPurchaseUrl);
                break;
            case R.id.track_search:
                // The title is wrapped in a SearchForEvent and passed straight to the fragment's
                // handler.
                fragment.onSearchEvent(new SearchForEvent(track.title));
                break;
            case R.id.track_share:
                Intent inShareTrack = new Intent(Intent.ACTION_SEND);
                inShareTrack.setType("text/plain");
                inShareTrack.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.share_intent_subject));
                // The share text formats the permalink first and the title second into the string
                // resource; the chooser lets the user pick the receiving app.
                inShareTrack.putExtra(Intent.EXTRA_TEXT, String.format(fragment.getString(R.string.share_intent_text), track.permalinkUrl, track.title));
                inShareTrack.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(Intent.createChooser(inShareTrack, fragment.getString(R.string.share_this_song)));
                break;
        }
        return true;
    }
}
