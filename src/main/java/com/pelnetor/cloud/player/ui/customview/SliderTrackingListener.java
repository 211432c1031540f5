package com.pelnetor.cloud.player.ui.customview;

/**
 * Called with the slider value when a value change starts and when it ends.
 */
public interface SliderTrackingListener {
    public void onValueChangeStart(int value);
    public void onValueChangeEnd(int value);
}
