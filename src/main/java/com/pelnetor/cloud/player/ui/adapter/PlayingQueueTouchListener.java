/*
 * Touch listener that starts a drag of its queue row as soon as a finger goes down on the view,
 * through the adapter's dragListener.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

final class PlayingQueueTouchListener implements View.OnTouchListener {
    final PlayingQueueAdapter adapter;
    final PlayingQueueAdapter.PlayingQueueViewHolder holder;

    PlayingQueueTouchListener(PlayingQueueAdapter adapter,
                              PlayingQueueAdapter.PlayingQueueViewHolder viewHolder) {
        this.adapter = adapter;
        this.holder = viewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (android.support.v4.view.MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
            adapter.dragListener.onStartDrag(holder);
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still run.
        return false;
    }
}
