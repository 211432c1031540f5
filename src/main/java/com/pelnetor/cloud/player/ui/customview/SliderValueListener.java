/*
 * Receives the slider's new int value whenever a change is reported.
 */
package com.pelnetor.cloud.player.ui.customview;

public interface SliderValueListener {
    public void onValueChanged(int value);
}
