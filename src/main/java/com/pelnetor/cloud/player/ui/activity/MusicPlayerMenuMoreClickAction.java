/*
 * Butter Knife debounced click handler that passes the clicked view on to
 * MusicPlayerActivity.onClickBtnMenuMore. DebouncingOnClickListener suppresses rapid repeat clicks
 * before doClick is reached.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MusicPlayerMenuMoreClickAction
extends DebouncingOnClickListener {
    final MusicPlayerActivity activity;
    final MusicPlayerActivity$$ViewBinder binder;

    MusicPlayerMenuMoreClickAction(MusicPlayerActivity$$ViewBinder musicPlayerActivity$$ViewBinder, MusicPlayerActivity musicPlayerActivity) {
        this.binder = musicPlayerActivity$$ViewBinder;
        this.activity = musicPlayerActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onClickBtnMenuMore(view);
    }
}
