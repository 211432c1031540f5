/*
 * The callback for long presses on local track rows.
 */
package com.pelnetor.cloud.player.ui.adapter;

public interface LocalTrackLongPressListener {
    /**
     * Returning true consumes the long press.
     */
    boolean onLocalTrackLongPressed(int position, int adapterPosition);
}
