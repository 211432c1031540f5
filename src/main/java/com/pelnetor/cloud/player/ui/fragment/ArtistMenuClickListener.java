/*
 * Turns a choice in an artist's popup menu into an action on that artist's tracks. The add actions
 * load the tracks and pass them to the fragment's TrackQueueListener when one is attached, and
 * delete opens a confirmation dialog. Any item, including an unknown id, returns true.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.pelnetor.cloud.player.domain.enums.MediaType;
import com.pelnetor.cloud.player.domain.model.MLocalArtist;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.localmedia.ArtistTrackQuery;
import com.pelnetor.cloud.player.util.MediaActions;
import com.pelnetor.cloud.player.util.SnackbarUtils;
import com.pelnetor.melocloud.pro.R;

import java.util.ArrayList;
import java.util.List;

final class ArtistMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    final ArtistsFragment fragment;

    final MLocalArtist artist;

    final int position;

    ArtistMenuClickListener(ArtistsFragment fragment, MLocalArtist artist, int position) {
        this.fragment = fragment;
        this.artist = artist;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.local_artist_add_to_playlist:
                // listener is cleared in onDetach, so a click after detaching does nothing but is
                // still consumed.
                if (fragment.listener != null) {
                    List<MLocalTrack> tracks = new ArrayList<MLocalTrack>();
                    // The query runs synchronously on the thread handling the click, and the
                    // result is copied into a fresh list for the playlist action.
                    tracks.addAll(ArtistTrackQuery.loadTracksByArtist(fragment.getActivity(), artist.artistId));
                    fragment.listener.addLocalTracksToPlaylist(tracks);
                }
                return true;
            case R.id.local_artist_add_to_queue:
                if (fragment.listener != null) {
                    List<MLocalTrack> tracks = ArtistTrackQuery.loadTracksByArtist(fragment.getActivity(), artist.artistId);
                    // For example, 12 tracks picks the plural form for 12 with 12 as its argument,
                    // and that text is formatted into the queue message.
                    SnackbarUtils.showSnackbar(fragment.recyclerView,
                            String.format(fragment.getString(R.string.added_to_playing_queue), fragment.getResources().getQuantityString(R.plurals.numberOfSongs, tracks.size(), tracks.size())));
                    // Play-next goes to playLocalTracksNext; the following case appends to the end
                    // of the queue instead and shows the same message.
                    fragment.listener.playLocalTracksNext(tracks);
                }
                return true;
            case R.id.local_artist_add_to_playing_queue:
                if (fragment.listener != null) {
                    List<MLocalTrack> tracks = ArtistTrackQuery.loadTracksByArtist(fragment.getActivity(), artist.artistId);
                    SnackbarUtils.showSnackbar(fragment.recyclerView,
                            String.format(fragment.getString(R.string.added_to_playing_queue), fragment.getResources().getQuantityString(R.plurals.numberOfSongs, tracks.size(), tracks.size())));
                    fragment.listener.addTracksToBottomQueue(tracks);
                }
                return true;
            case R.id.local_artist_delete:
                // The confirm listener holds this object and reads fragment, artist and position
                // only once the user confirms.
                final ArtistDeleteConfirmListener confirmListener = new ArtistDeleteConfirmListener(this);
                List<String> names = new ArrayList<>();
                names.add(artist.artistName);
                MediaActions.showDeleteConfirmDialog(fragment.getActivity(), MediaType.ARTIST, names, confirmListener);
        }
        return true;
    }
}
