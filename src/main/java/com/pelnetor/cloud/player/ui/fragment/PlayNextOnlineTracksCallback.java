/*
 * Receives the tracks loaded for a playlist, shows a snackbar over the fragment's list saying how
 * many were queued, then hands them to the listener to play next. In getQuantityString, the first
 * count picks the plural form and the second fills its placeholder.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.db.TracksLoadedCallback;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.util.SnackbarUtils;
import com.pelnetor.melocloud.pro.R;

import java.util.List;

/**
 * Runs when loadOnlineTracksAsync finishes. fragment.listener was non-null when the load started.
 */
final class PlayNextOnlineTracksCallback implements TracksLoadedCallback {
  final PlaylistPopupMenuListener menuListener;

  PlayNextOnlineTracksCallback(PlaylistPopupMenuListener menuListener) {
    this.menuListener = menuListener;
  }

  @Override
  public final void onTracksLoaded(List<MTrack> tracks) {
    // The count comes from the loaded list, so 4 tracks shows the plural form for 4.
    SnackbarUtils.showSnackbar(menuListener.fragment.recyclerView,
        String.format(menuListener.fragment.getString(R.string.added_to_playing_queue),
            menuListener.fragment.getResources().getQuantityString(R.plurals.numberOfSongs,
                tracks.size(), tracks.size())));
    // Queued after the snackbar appears; an empty list still shows a snackbar, with a count of 0.
    menuListener.fragment.listener.playTracksNext(tracks);
  }
}
