/*
 * Handles the popup menu of one search-result row in SearchLibraryActivity. It dispatches on the
 * chosen menu id to queue, playlist, share, search, tag-edit, ringtone, properties, navigation or
 * delete actions. The album, artist and track branches cast item to MLocalAlbum, MLocalArtist or
 * MLocalTrack, so the menu shown must match the row's type or the cast throws ClassCastException.
 * Delete ids only show a confirmation dialog; the callback created for it does the removal once
 * the user confirms.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.domain.enums.MediaType;
import com.pelnetor.cloud.player.domain.model.MLocalAlbum;
import com.pelnetor.cloud.player.domain.model.MLocalArtist;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.bus.OnSearchEvent;
import com.pelnetor.cloud.player.localmedia.AlbumTrackQuery;
import com.pelnetor.cloud.player.localmedia.ArtistTrackQuery;
import com.pelnetor.cloud.player.util.AppDialogs;
import com.pelnetor.cloud.player.util.MediaActions;
import com.pelnetor.melocloud.pro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class SearchLibraryItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    final SearchLibraryActivity activity;
    final Object item;
    /**
     * The row view the menu was opened from. The go-to-album branch uses it for the album screen's
     * start point.
     */
    final View anchorView;
    /**
     * Index of the row in activity.searchResults. The delete callbacks remove at this index, so it
     * must still match the list when the dialog is confirmed.
     */
    final int position;

    SearchLibraryItemMenuListener(SearchLibraryActivity searchLibraryActivity, Object item, View anchorView, int position) {
        this.activity = searchLibraryActivity;
        this.item = item;
        this.anchorView = anchorView;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.local_album_add_to_queue:
                // The album's tracks are loaded by album id on the calling thread before being
                // queued. The playlist branch loads the same list for its dialog.
                this.activity.addToQueue(AlbumTrackQuery.loadTracksByAlbum(this.activity, ((MLocalAlbum) this.item).albumId));
                break;
            case R.id.local_album_add_to_playlist:
                this.activity.showPlaylistDialog(AlbumTrackQuery.loadTracksByAlbum(this.activity, ((MLocalAlbum) this.item).albumId));
                break;
            case R.id.local_album_delete: {
                // The callback keeps this listener so it can read activity, item and position on
                // confirm.
                AlbumDeleteDialogCallback albumCallback = new AlbumDeleteDialogCallback(this);
                List<String> albumNames = new ArrayList<>();
                // The confirm dialog takes a list of names, here holding the single album name.
                albumNames.add(((MLocalAlbum) this.item).albumName);
                MediaActions.showDeleteConfirmDialog(this.activity, MediaType.ALBUM, albumNames, albumCallback);
                break;
            }
            case R.id.local_artist_add_to_queue:
                this.activity.addToQueue(ArtistTrackQuery.loadTracksByArtist(this.activity, ((MLocalArtist) this.item).artistId));
                break;
            case R.id.local_artist_add_to_playlist:
                this.activity.showPlaylistDialog(ArtistTrackQuery.loadTracksByArtist(this.activity, ((MLocalArtist) this.item).artistId));
                break;
            case R.id.local_artist_delete: {
                ArtistDeleteDialogCallback artistCallback = new ArtistDeleteDialogCallback(this);
                List<String> artistNames = new ArrayList<>();
                artistNames.add(((MLocalArtist) this.item).artistName);
                MediaActions.showDeleteConfirmDialog(this.activity, MediaType.ARTIST, artistNames, artistCallback);
                break;
            }
            // A single track is wrapped in a one-element list because addToQueue and
            // showPlaylistDialog take lists.
            case R.id.local_track_add_to_queue: {
                List<MLocalTrack> queueTracks = new ArrayList<>();
                queueTracks.add((MLocalTrack) this.item);
                this.activity.addToQueue(queueTracks);
                break;
            }
            case R.id.local_track_add_to_playlist: {
                List<MLocalTrack> playlistTracks = new ArrayList<>();
                playlistTracks.add((MLocalTrack) this.item);
                this.activity.showPlaylistDialog(playlistTracks);
                break;
            }
            case R.id.local_track_share: {
                // Shares the track through a chooser as audio/mp3, with a file URI built from the
                // track's localUrl.
                android.support.v4.app.ShareCompat.IntentBuilder intentBuilder = android.support.v4.app.ShareCompat.IntentBuilder.from(this.activity).setType("audio/mp3")
                        .setSubject(this.activity.getString(R.string.share_intent_subject))
                        .addStream(Uri.fromFile(new File(((MLocalTrack) this.item).localUrl)));
                intentBuilder.setChooserTitle(this.activity.getString(R.string.share_this_song));
                Intent shareIntent = intentBuilder.createChooserIntent();
                this.activity.startActivity(shareIntent);
                break;
            }
            case R.id.local_track_search:
                // Posts the track title as a search event on the shared bus, then closes this
                // screen.
                BusProvider.getBus().post(new OnSearchEvent(((MLocalTrack) this.item).title));
                this.activity.finish();
                break;
            case R.id.local_track_edit_tags:
                TagEditorActivity.start(this.activity, ((MLocalTrack) this.item).id, -1);
                break;
            case R.id.local_track_set_as_ringtone:
                MediaActions.setAsRingtone(this.activity, (MLocalTrack) this.item, this.activity.toolbar);
                break;
            case R.id.local_track_properties:
                AppDialogs.showTrackPropertiesDialog(this.activity, (MLocalTrack) this.item);
                break;
            case R.id.local_track_delete: {
                // Unlike the album and artist branches, the track dialog gets just the title. Its
                // callback gets the activity, the row position, the track, and the class string of
                // SearchLibraryActivity as the source name.
                MediaActions.showDeleteConfirmDialog(this.activity, ((MLocalTrack) this.item).title, new TrackDeleteDialogCallback(this.activity, this.position, (MLocalTrack) this.item, SearchLibraryActivity.class.toString()));
                break;
            }
            case R.id.action_go_to_artist: {
                MLocalTrack artistTrack = (MLocalTrack) this.item;
                ArtistDetailActivity.start(this.activity, artistTrack.artist, artistTrack.artistId);
                break;
            }
            case R.id.action_go_to_album: {
                int[] location = new int[2];
                // getLocationOnScreen fills location with the anchor's top-left x and y in screen
                // pixels.
                this.anchorView.getLocationOnScreen(location);
                // Center of the anchor view on screen
                location[0] = location[0] + (this.anchorView.getMeasuredWidth() / 2);
                location[1] = location[1] + (this.anchorView.getMeasuredHeight() / 2);
                MLocalTrack albumTrack = (MLocalTrack) this.item;
                // Example: an anchor at (100, 400) measuring 200 x 80 gives a location of (200,
                // 440), which is passed along with the anchor view.
                AlbumDetailActivity.start(this.activity, albumTrack.album, albumTrack.albumId, this.anchorView, location);
                break;
            }
            default:
                break;
        }
        // Returning true marks every click as handled, including ids that reached the default
        // branch.
        return true;
    }
}
