package com.pelnetor.cloud.player.ui.touch;

import android.support.v7.widget.RecyclerView;

/**
 * Callback for {@link RecyclerView.ViewHolder} to initiate drag on a {@link ItemTouchHelper touch helper}.
 */
public interface DragStartListener {

    /**
     * Lets a holder start a drag without waiting for a long press.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
