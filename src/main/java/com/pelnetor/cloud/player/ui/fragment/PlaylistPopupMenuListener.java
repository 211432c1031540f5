/*
 * Handles the items of one playlist's popup menu. Adding to the queue or to a playlist goes
 * through the fragment's PlaylistTrackActions listener, and renaming does too. Local tracks are
 * loaded right away; online tracks are loaded asynchronously and handed to a callback. Delete and
 * clear open the same confirm dialog with different listeners. Every item is consumed, including
 * unknown ones.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.localmedia.HistoryTrackLoader;
import com.pelnetor.cloud.player.localmedia.LocalTrackQuery;
import com.pelnetor.cloud.player.localmedia.PlaylistTrackLoader;
import com.pelnetor.cloud.player.util.PlaylistStore;
import com.pelnetor.cloud.player.util.SnackbarUtils;
import com.pelnetor.melocloud.pro.R;
import com.pelnetor.cloud.player.db.OnlineDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the popup menu for one playlist. playlistList is the single-playlist list used by the delete
 * and clear dialogs.
 */
final class PlaylistPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
  final PlaylistsFragment fragment;
  final MLocalPlaylist playlist;
  final List playlistList;

  PlaylistPopupMenuListener(PlaylistsFragment fragment, MLocalPlaylist playlist, List playlistList) {
    this.fragment = fragment;
    this.playlist = playlist;
    this.playlistList = playlistList;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.local_playlist_add_to_queue:
        // The listener is null once the fragment is detached. The action is then skipped, but the
        // click is still consumed.
        if (this.fragment.listener != null) {
          if (this.playlist.isLocal) {
            List<MLocalTrack> selectedTracks;
            selectedTracks = new ArrayList<>();
            // Ids -1, -2 and -3 are the auto playlists that PlaylistsFragment builds, each read
            // from its own loader. Any other id is read as a stored playlist.
            switch ((int) this.playlist.id) {
              case -1:
                selectedTracks.addAll(LocalTrackQuery.loadTracks(this.fragment.getActivity()));
                break;
              case -2:
                selectedTracks.addAll(HistoryTrackLoader.loadRecentTracks(this.fragment.getActivity()));
                break;
              case -3:
                selectedTracks.addAll(HistoryTrackLoader.loadTopTracks(this.fragment.getActivity()));
                break;
              default:
                selectedTracks.addAll(PlaylistTrackLoader.loadPlaylistTracks(this.fragment.getActivity(), this.playlist.id));
                break;
            }
            // The count is shown before queueing. For example, 12 tracks give the numberOfSongs
            // plural for 12 inside the added_to_playing_queue text.
            SnackbarUtils.showSnackbar(this.fragment.recyclerView,
                String.format(this.fragment.getString(R.string.added_to_playing_queue),
                this.fragment.getResources().getQuantityString(R.plurals.numberOfSongs,
                    selectedTracks.size(), selectedTracks.size())));
            this.fragment.listener.playLocalTracksNext(selectedTracks);
          } else {
            // load the tracks of the online playlist
            OnlineDatabase.loadOnlineTracksAsync(this.fragment.getActivity(), this.playlist.id, new PlayNextOnlineTracksCallback(this));
          }
        }
        return true;
      case R.id.local_playlist_add_to_playlist:
        if (this.fragment.listener != null) {
          if (this.playlist.isLocal) {
            List<MLocalTrack> selectedTracks;
            selectedTracks = new ArrayList<>();
            switch ((int) this.playlist.id) {
              case -1:
                selectedTracks.addAll(LocalTrackQuery.loadTracks(this.fragment.getActivity()));
                break;
              case -2:
                selectedTracks.addAll(HistoryTrackLoader.loadRecentTracks(this.fragment.getActivity()));
                break;
              case -3:
                selectedTracks.addAll(HistoryTrackLoader.loadTopTracks(this.fragment.getActivity()));
                break;
              default:
                selectedTracks.addAll(PlaylistTrackLoader.loadPlaylistTracks(this.fragment.getActivity(), this.playlist.id));
                break;
            }
            // Same loading as the queue case, but without a snackbar.
            this.fragment.listener.addLocalTracksToPlaylist(selectedTracks);
          } else {
            // load the tracks of the online playlist
            OnlineDatabase.loadOnlineTracksAsync(this.fragment.getActivity(), this.playlist.id, new AddOnlineTracksToPlaylistCallback(this));
          }
        }
        return true;
      case R.id.local_playlist_rename:
        if (this.fragment.listener != null) {
          if (this.playlist.isLocal) {
            this.fragment.listener.renameLocalPlaylist(this.playlist);
          } else {
            this.fragment.listener.renameOnlinePlaylist(this.playlist);
          }
        }
        return true;
      case R.id.local_playlist_delete:
        DeletePlaylistConfirmListener deleteConfirmListener = new DeletePlaylistConfirmListener(this);
        // playlistList holds only this playlist, so the dialog acts on exactly one entry.
        PlaylistStore.showDeletePlaylistsDialog(this.fragment.getActivity(), this.playlistList, deleteConfirmListener);
        return true;
      case R.id.auto_playlist_clear:
        ClearSpecialPlaylistListener clearListener = new ClearSpecialPlaylistListener(this);
        // Clear uses the delete dialog too; only the listener passed in decides what confirming
        // does.
        PlaylistStore.showDeletePlaylistsDialog(this.fragment.getActivity(), this.playlistList, clearListener);
        return true;
      default:
        // do nothing
    }
    // Unmatched ids also return true, so no other handler sees the click.
    return true;
  }
}
