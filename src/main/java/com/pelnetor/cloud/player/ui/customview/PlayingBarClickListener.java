/*
 * Forwards each click on the playing bar to PlayingBarLayout.onPlayingBarClicked. The Butter Knife
 * debouncing base drops repeat clicks that arrive in quick succession.
 */
package com.pelnetor.cloud.player.ui.customview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PlayingBarClickListener extends DebouncingOnClickListener {
    final PlayingBarLayout$$ViewBinder binder;
    final PlayingBarLayout layout;

    PlayingBarClickListener(PlayingBarLayout$$ViewBinder binder, PlayingBarLayout layout) {
        this.binder = binder;
        this.layout = layout;
    }

    @Override
    public final void doClick(View view) {
        this.layout.onPlayingBarClicked();
    }
}
