/*
 * Callbacks for a tap on a local playlist row and a tap on its menu view; each receives the
 * MLocalPlaylist.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;

public interface LocalPlaylistListener {
    void onPlaylistItemClick(MLocalPlaylist playlist, int position);

    void onPlaylistMenuClick(View view, MLocalPlaylist playlist);
}
