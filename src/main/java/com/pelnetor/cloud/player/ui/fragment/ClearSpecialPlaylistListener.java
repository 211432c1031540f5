/*
 * Positive-button callback for a dialog that empties one of two built-in track histories for the
 * playlist held by a PlaylistPopupMenuListener. It clears the matching table and posts a
 * database-changed event so subscribers can reload, then closes the dialog.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.db.model.RecentlyPlayedTrack;
import com.pelnetor.cloud.player.db.model.TopLocalTrack;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;

final class ClearSpecialPlaylistListener implements MaterialDialog.SingleButtonCallback {
    final PlaylistPopupMenuListener menuListener;

    ClearSpecialPlaylistListener(final PlaylistPopupMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onClick(final MaterialDialog dialog, final DialogAction which) {
        // Special playlists are identified by negative ids
        switch((int) menuListener.playlist.id) {
            // The id is cast to int for the switch. -3 clears TopLocalTrack and -2 clears
            // RecentlyPlayedTrack; any other id deletes nothing.
            case -3:
                TopLocalTrack.deleteAll();
                break;
            case -2:
                RecentlyPlayedTrack.deleteAll();
                break;
            default:
                break;
        }
        // Posted after the switch for every id, so subscribers refresh even when no case matched.
        BusProvider.getBus().post(new DataBaseChangedEvent(0));
        dialog.dismiss();
    }
}
