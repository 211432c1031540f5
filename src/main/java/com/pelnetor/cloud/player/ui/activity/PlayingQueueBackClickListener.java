/*
 * Click listener that routes a tap on its view to the activity's onBackPressed, the same handler
 * the back key reaches.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

final class PlayingQueueBackClickListener
implements View.OnClickListener {
    final PlayingQueueActivity activity;

    PlayingQueueBackClickListener(PlayingQueueActivity playingQueueActivity) {
        this.activity = playingQueueActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
