/*
 * Handles the single-choice "which tracks" step. Row 0 opens the device-playlist picker with the
 * local tracks, and any other row opens the online picker with the online tracks.
 */
package com.pelnetor.cloud.player.util;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

final class TrackTypeChoiceCallback implements MaterialDialog.ListCallbackSingleChoice {
    
    final Context context;

    final List tracks;
    
    final List onlineTracks;
    
    TrackTypeChoiceCallback(Context context, List tracks, List onlineTracks) {
        this.context = context;
        this.tracks = tracks;
        this.onlineTracks = onlineTracks;
    }
    
    public final boolean onSelection(MaterialDialog dialog, View view, int i, CharSequence text) {
        if (i == 0) {
            // The view passed on is the dialog's clicked item view, which later anchors the
            // add-to-playlist snackbar.
            PlaylistDialogs.showLocalAddToPlaylistDialog(context, view, tracks);
        } else {
            PlaylistDialogs.showOnlineAddToPlaylistDialog(context, view, onlineTracks);
        }
        // Returning true accepts the choice for the single-choice dialog.
        return true;
    }
}
