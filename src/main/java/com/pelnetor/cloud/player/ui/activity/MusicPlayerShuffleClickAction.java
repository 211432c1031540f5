/*
 * Butter Knife debounced click handler that calls MusicPlayerActivity.onShuffleClick.
 * DebouncingOnClickListener suppresses rapid repeat clicks before doClick is reached, so one tap
 * triggers one call.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MusicPlayerShuffleClickAction
extends DebouncingOnClickListener {
    final MusicPlayerActivity activity;
    final MusicPlayerActivity$$ViewBinder binder;

    MusicPlayerShuffleClickAction(MusicPlayerActivity$$ViewBinder musicPlayerActivity$$ViewBinder, MusicPlayerActivity musicPlayerActivity) {
        this.binder = musicPlayerActivity$$ViewBinder;
        this.activity = musicPlayerActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onShuffleClick();
    }
}
