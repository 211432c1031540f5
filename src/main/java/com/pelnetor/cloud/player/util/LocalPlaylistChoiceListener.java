/*
 * Handles a tap in the add-to-playlist list for device tracks. Row 0 is the "new playlist" entry
 * and opens the name dialog in create mode. Any other row adds the tracks to the matching stored
 * playlist.
 */
package com.pelnetor.cloud.player.util;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;

import java.util.List;

final class LocalPlaylistChoiceListener implements MaterialDialog.ListCallback {
    
    final Context context;
    
    final View view;
    
    final List tracks;
    
    final List playlists;
    
    LocalPlaylistChoiceListener(Context context, View view, List tracks, List playlists) {
        this.context = context;
        this.view = view;
        this.tracks = tracks;
        this.playlists = playlists;
    }
    
    public final void onSelection(MaterialDialog dialog, View itemView, int i, CharSequence text) {
        // Row i maps to playlists.get(i - 1) because PlaylistDialogs puts the new-playlist entry
        // first. For example, tapping row 3 adds the tracks to playlists[2].
        if (i > 0) {
            PlaylistDialogs.addLocalTracksToPlaylist(context, view, tracks, 
                    (MLocalPlaylist)playlists.get(i - 1));
        } else {
            PlaylistDialogs.showPlaylistNameDialog(context, view, tracks, null, true);
        }
    }
}
