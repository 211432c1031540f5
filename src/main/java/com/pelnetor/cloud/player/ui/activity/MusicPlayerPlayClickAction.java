/*
 * Butter Knife debounced click handler that calls MusicPlayerActivity.onPlayButtonClicked.
 * DebouncingOnClickListener suppresses rapid repeat clicks before doClick is reached, so one tap
 * triggers one call.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MusicPlayerPlayClickAction
extends DebouncingOnClickListener {
    final MusicPlayerActivity activity;
    final MusicPlayerActivity$$ViewBinder binder;

    MusicPlayerPlayClickAction(MusicPlayerActivity$$ViewBinder musicPlayerActivity$$ViewBinder, MusicPlayerActivity musicPlayerActivity) {
        this.binder = musicPlayerActivity$$ViewBinder;
        this.activity = musicPlayerActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onPlayButtonClicked();
    }
}
