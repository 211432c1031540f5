/*
 * Handles a tap in the add-to-playlist list for online tracks. Row 0 opens the online name dialog
 * in create mode. Any other row adds the tracks to the online playlist at that position.
 */
package com.pelnetor.cloud.player.util;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;

import java.util.List;

final class OnlinePlaylistChoiceListener implements MaterialDialog.ListCallback {
    
    final Context context;
    
    final View view;
    
    final List tracks;
    
    final List playlists;
    
    OnlinePlaylistChoiceListener(Context context, View view, List tracks, List playlists) {
        this.context = context;
        this.view = view;
        this.tracks = tracks;
        this.playlists = playlists;
    }
    
    public final void onSelection(MaterialDialog dialog, View itemView, int i, CharSequence text) {
        // The leading "new playlist" row shifts the indices by one: row 1 is playlists.get(0), and
        // row 4 is playlists.get(3).
        if (i > 0) {
            PlaylistDialogs.addOnlineTracksToPlaylist(context, view, tracks, 
                    (MLocalPlaylist)playlists.get(i - 1));
        } else {
            PlaylistDialogs.showOnlinePlaylistNameDialog(context, view, tracks, null, true);
        }
    }
}
