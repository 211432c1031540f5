/*
 * Handles the popup menu for one local track in SongsFragment, holding the track, its list
 * position and the row view the menu was anchored to. Most items first log an analytics event
 * through the fragment's tracker under the Local Tracks Screen name. Each item then either hands a
 * one-track list or the track to the fragment's listener, starts another activity, or shows a
 * dialog. Deletion goes through a confirm dialog whose DeleteTrackDialogCallback reads this
 * object's fragment, track and position.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ShareCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.google.android.gms.analytics.HitBuilders;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.ui.activity.AlbumDetailActivity;
import com.pelnetor.cloud.player.ui.activity.ArtistDetailActivity;
import com.pelnetor.cloud.player.ui.activity.TagEditorActivity;
import com.pelnetor.cloud.player.util.AppDialogs;
import com.pelnetor.cloud.player.util.MediaActions;
import com.pelnetor.cloud.player.util.SnackbarUtils;
import com.pelnetor.cloud.player.util.TrackUtils;
import com.pelnetor.melocloud.pro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class LocalTrackMenuListener implements PopupMenu.OnMenuItemClickListener {

    final SongsFragment fragment;
    final MLocalTrack track;
    /**
     * Index of the track in fragment.tracks; the delete callback removes at this index, and tag
     * editing receives it.
     */
    final int position;
    /**
     * Row view the menu was shown from; go-to-album passes it and its screen center to
     * AlbumDetailActivity.
     */
    final View anchorView;

    LocalTrackMenuListener(SongsFragment fragment, MLocalTrack track, int position, View anchorView) {
        this.fragment = fragment;
        this.track = track;
        this.position = position;
        this.anchorView = anchorView;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Listener-based items do nothing beyond analytics when fragment.listener is null.
        switch (menuItem.getItemId()) {
            case R.id.local_track_add_to_queue:
                fragment.getTracker().setScreenName("Local Tracks Screen");
                fragment.getTracker().send(new HitBuilders.EventBuilder().setCategory("Function").setAction("Add to Queue").build());
                // Inserts via addToPlayingQueue, while the next item uses addTracksToBottomQueue;
                // both show the same snackbar.
                if (fragment.listener != null) {
                    List<MLocalTrack> tracks = new ArrayList<>();
                    tracks.add(track);
                    // The list always holds one track, so the numberOfSongs plural is requested
                    // for quantity 1.
                    SnackbarUtils.showSnackbar(fragment.recyclerView,
                            String.format(fragment.getString(R.string.added_to_playing_queue),
                                    fragment.getResources().getQuantityString(R.plurals.numberOfSongs, tracks.size(), tracks.size())));
                    fragment.listener.addToPlayingQueue(tracks);
                }
                break;
            case R.id.local_track_add_to_playing_queue:
                fragment.getTracker().setScreenName("Local Tracks Screen");
                fragment.getTracker().send(new HitBuilders.EventBuilder().setCategory("Function").setAction("Add to Bottom Queue").build());
                if (fragment.listener != null) {
                    List<MLocalTrack> tracks = new ArrayList<>();
                    tracks.add(track);
                    SnackbarUtils.showSnackbar(fragment.recyclerView,
                            String.format(fragment.getString(R.string.added_to_playing_queue),
                                    fragment.getResources().getQuantityString(R.plurals.numberOfSongs, tracks.size(), tracks.size())));
                    fragment.listener.addTracksToBottomQueue(tracks);
                }
                break;
            case R.id.local_track_add_to_playlist:
                fragment.getTracker().setScreenName("Local Tracks Screen");
                fragment.getTracker().send(new HitBuilders.EventBuilder().setCategory("Function").setAction("Add to playlist").build());
                // Adding to a playlist shows no snackbar, unlike the two queue items.
                if (fragment.listener != null) {
                    List<MLocalTrack> tracks = new ArrayList<>();
                    tracks.add(track);
                    fragment.listener.addToPlaylist(tracks);
                }
                break;
            case R.id.local_track_share: {
                fragment.getTracker().setScreenName("Local Tracks Screen");
                fragment.getTracker().send(new HitBuilders.EventBuilder().setCategory("Function").setAction("Share a track").build());
                // Shares the file at track.localUrl as a file Uri typed audio/mp3, through a
                // chooser titled with share_this_song.
                ShareCompat.IntentBuilder shareBuilder = ShareCompat.IntentBuilder.from(fragment.getActivity())
                        .setType("audio/mp3").setSubject(fragment.getString(R.string.share_intent_subject))
                        .setStream(Uri.fromFile(new File(track.localUrl)));
                shareBuilder.setChooserTitle(fragment.getString(R.string.share_this_song));
                Intent intent = shareBuilder.createChooserIntent();
                fragment.startActivity(intent);
                break;
            }
            case R.id.local_track_search: {
                fragment.getTracker().setScreenName("Local Tracks Screen");
                fragment.getTracker().send(new HitBuilders.EventBuilder().setCategory("Function").setAction("Share a track").build());
                // This item only passes the track to onTrackSelected.
                if (fragment.listener != null)
                    fragment.listener.onTrackSelected(track);
                break;
            }
            case R.id.local_track_edit_tags:
                fragment.getTracker().setScreenName("Local Tracks Screen");
                fragment.getTracker().send(new HitBuilders.EventBuilder().setCategory("Function").setAction("Edit Tags").build());
                // The tag editor receives the track id and its list position.
                TagEditorActivity.start(fragment.getActivity(), track.id, position);
                break;
            case R.id.local_track_set_as_ringtone:
                fragment.getTracker().setScreenName("Local Tracks Screen");
                fragment.getTracker().send(new HitBuilders.EventBuilder().setCategory("Function").setAction("Set as Ringtone").build());
                // recyclerView is passed to MediaActions.setAsRingtone along with the track.
                MediaActions.setAsRingtone(fragment.getActivity(), track, fragment.recyclerView);
                break;
            case R.id.local_track_properties:
                fragment.getTracker().setScreenName("Local Tracks Screen");
                fragment.getTracker().send(new HitBuilders.EventBuilder().setCategory("Function").setAction("View track properties").build());
                AppDialogs.showTrackPropertiesDialog(fragment.getActivity(), track);
                break;
            case R.id.local_track_delete:
                fragment.getTracker().setScreenName("Local Tracks Screen");
                fragment.getTracker().send(new HitBuilders.EventBuilder().setCategory("Function").setAction("Delete a track").build());
                // Nothing is removed here; DeleteTrackDialogCallback receives this listener and
                // does the removal and deletion only after the user confirms.
                MediaActions.showDeleteConfirmDialog(fragment.getActivity(), track.title,
                        new DeleteTrackDialogCallback(this));
                break;
            case R.id.action_go_to_artist:
                ArtistDetailActivity.start(fragment.getActivity(), track.artist, track.artistId);
                break;
            case R.id.action_go_to_album: {
                // Same center computation as AlbumsFragment.onAlbumItemSelected: a 200x120 anchor
                // at (0, 800) gives (100, 860).
                int[] xy = new int[2];
                anchorView.getLocationOnScreen(xy);

                xy[0] += anchorView.getMeasuredWidth() / 2;
                xy[1] += anchorView.getMeasuredHeight() / 2;
                AlbumDetailActivity.start(fragment.getActivity(), track.album, track.albumId, anchorView, xy);
                break;
            }
            default:
                break;
        }
        // Always true, so the popup treats every click as handled, including ids that reach
        // default.
        return true;
    }
}
