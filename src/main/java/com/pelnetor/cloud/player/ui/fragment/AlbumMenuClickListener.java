/*
 * Turns a choice in an album's popup menu into an action on that album's tracks. The three add
 * actions load the tracks and hand them to the fragment's TrackQueueListener. Delete opens a
 * confirmation dialog whose confirm callback reads this object's fragment, album and position.
 * Every item, matched or not, reports the click as handled.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.pelnetor.cloud.player.domain.enums.MediaType;
import com.pelnetor.cloud.player.domain.model.MLocalAlbum;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.localmedia.AlbumTrackQuery;
import com.pelnetor.cloud.player.util.MediaActions;
import com.pelnetor.cloud.player.util.SnackbarUtils;
import com.pelnetor.melocloud.pro.R;

import java.util.ArrayList;
import java.util.List;

final class AlbumMenuClickListener implements PopupMenu.OnMenuItemClickListener {

    final AlbumsFragment fragment;

    final MLocalAlbum album;

    final int position;

    AlbumMenuClickListener(AlbumsFragment fragment,
                                  MLocalAlbum album,
                                  int position) {
        this.fragment = fragment;
        this.album = album;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.local_album_add_to_playlist:
                if (fragment.listener != null) {
                    // The query runs on the calling thread, which is the main thread for a menu
                    // click, and its result is copied into a fresh list; the queue cases pass the
                    // query's list as it is returned.
                    List<MLocalTrack> tracks = new ArrayList<MLocalTrack>();
                    tracks.addAll(AlbumTrackQuery.loadTracksByAlbum(fragment.getActivity(), album.albumId));
                    fragment.listener.addLocalTracksToPlaylist(tracks);
                }
                return true;
            case R.id.local_album_add_to_queue:
                if (fragment.listener != null) {
                    List<MLocalTrack> tracks = AlbumTrackQuery.loadTracksByAlbum(fragment.getActivity(), album.albumId);
                    // The count fills a plural resource: for example, 3 tracks gives
                    // getQuantityString(numberOfSongs, 3, 3), and that text is formatted into the
                    // queue message. Both queue actions show this same message.
                    SnackbarUtils.showSnackbar(fragment.recyclerView,
                            String.format(fragment.getString(R.string.added_to_playing_queue), fragment.getResources().getQuantityString(R.plurals.numberOfSongs, tracks.size(), tracks.size())));
                    // This queues the tracks to play next, whereas the following case appends them
                    // to the end of the queue.
                    fragment.listener.playLocalTracksNext(tracks);
                }
                return true;
            case R.id.local_album_add_to_playing_queue:
                if (fragment.listener != null) {
                    List<MLocalTrack> tracks = AlbumTrackQuery.loadTracksByAlbum(fragment.getActivity(), album.albumId);
                    SnackbarUtils.showSnackbar(fragment.recyclerView,
                            String.format(fragment.getString(R.string.added_to_playing_queue), fragment.getResources().getQuantityString(R.plurals.numberOfSongs, tracks.size(), tracks.size())));
                    fragment.listener.addTracksToBottomQueue(tracks);
                }
                return true;
            case R.id.local_album_delete:
                // The confirm listener keeps a reference to this object and reads fragment, album
                // and position from it when the user confirms; nothing is deleted here.
                final AlbumDeleteConfirmListener confirmListener = new AlbumDeleteConfirmListener(this);
                List<String> names = new ArrayList<>();
                names.add(album.albumName);
                MediaActions.showDeleteConfirmDialog(fragment.getActivity(), MediaType.ALBUM, names, confirmListener);
        }
        return true;
    }
}
