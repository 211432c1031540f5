/*
 * Confirm callback for clearing a generated playlist. It deletes every row of the table that
 * matches the activity's playlistId, then posts DataBaseChangedEvent(0) on the shared bus,
 * finishes the activity and dismisses the dialog.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.db.model.RecentlyPlayedTrack;
import com.pelnetor.cloud.player.db.model.TopLocalTrack;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;

final class PlaylistClearConfirmListener
implements MaterialDialog.SingleButtonCallback {
    final PlaylistMenuListener parent;

    PlaylistClearConfirmListener(PlaylistMenuListener playlistMenuListener) {
        this.parent = playlistMenuListener;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        // negative ids mark the generated playlists
        switch ((int)this.parent.activity.playlistId) {
            case -3: {
                TopLocalTrack.deleteAll();
                break;
            }
            case -2: {
                RecentlyPlayedTrack.deleteAll();
            }
        }
        BusProvider.getBus().post(new DataBaseChangedEvent(0));
        this.parent.activity.finish();
        dialog.dismiss();
    }
}
