/*
 * Handles the popup menu of one track row on the artist detail screen. Each instance is bound to
 * one track and its list position, and each menu item maps to one action: queueing in two ways,
 * adding to or removing from a playlist, sharing the audio file, posting a search event on the app
 * bus, opening the tag editor, setting a ringtone, showing properties, or deleting the track.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.bus.OnSearchEvent;
import com.pelnetor.cloud.player.util.AppDialogs;
import com.pelnetor.cloud.player.util.MediaActions;
import com.pelnetor.melocloud.pro.R;

import java.io.File;

final class ArtistTrackMenuListener implements PopupMenu.OnMenuItemClickListener {

    final MLocalTrack track;
    final ArtistDetailActivity activity;
    final int position;

    ArtistTrackMenuListener(ArtistDetailActivity activity, MLocalTrack track, int position) {
        this.activity = activity;
        this.track = track;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.local_track_add_to_queue:
                // The true/false flag is the only difference between the two queue items;
                // addToQueue decides what each value means.
                activity.addToQueue(track, true);
                break;
            case R.id.local_track_add_to_playing_queue:
                activity.addToQueue(track, false);
                break;
            case R.id.local_track_add_to_playlist:
                activity.addToPlaylist(track);
                break;
            case R.id.local_track_share:
                // Shares the track's local file as a file Uri with a generic audio MIME type and a
                // subject from resources, so localUrl must point to a readable file.
                android.support.v4.app.ShareCompat.IntentBuilder shareBuilder = android.support.v4.app.ShareCompat.IntentBuilder.from(activity)
                        .setType("audio/*")
                        .setSubject(activity.getString(R.string.share_intent_subject))
                        .setStream(Uri.fromFile(new File(track.localUrl)));
                // Wrapping in a chooser makes the system show an app picker titled from resources.
                shareBuilder.setChooserTitle(activity.getString(R.string.share_this_song));
                Intent shareIntent = shareBuilder.createChooserIntent();
                activity.startActivity(shareIntent);
                break;
            case R.id.local_track_search:
                // Only the title is sent; whichever subscriber handles OnSearchEvent on the bus
                // performs the search.
                BusProvider.getBus().post(new OnSearchEvent(track.title));
                break;
            case R.id.local_track_edit_tags:
                // The row position is passed along with the track id.
                TagEditorActivity.start(activity, track.id, position);
                break;
            case R.id.local_track_set_as_ringtone:
                // The recycler view is handed over as the view for any feedback setAsRingtone
                // shows.
                MediaActions.setAsRingtone(activity, track, activity.recyclerView);
                break;
            case R.id.local_track_properties:
                AppDialogs.showTrackPropertiesDialog(activity, track);
                break;
            case R.id.local_track_delete:
                // The activity's class name, as a string, is passed along with the track and its
                // row position.
                activity.deleteTrack(track, ArtistDetailActivity.class.toString(), position);
                break;
            case R.id.local_track_remove_from_playlist:
                // This item has no counterpart in the album track menu.
                activity.removeFromPlaylist(track);
                break;
        }
        // Returning true marks the click as consumed, including ids that match no case.
        return true;
    }
}
