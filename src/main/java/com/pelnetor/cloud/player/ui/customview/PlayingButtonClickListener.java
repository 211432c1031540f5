/*
 * Routes each click on the playing button to PlayingBarLayout.onPlayingButtonClicked, with Butter
 * Knife's debouncing so a rapid double tap triggers it once.
 */
package com.pelnetor.cloud.player.ui.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PlayingButtonClickListener extends DebouncingOnClickListener {
    final PlayingBarLayout$$ViewBinder binder;
    final PlayingBarLayout layout;

    PlayingButtonClickListener(PlayingBarLayout$$ViewBinder binder, PlayingBarLayout layout) {
        this.binder = binder;
        this.layout = layout;
    }

    @Override
    public final void doClick(View view) {
        this.layout.onPlayingButtonClicked();
    }
}
