package com.pelnetor.cloud.player.ui.customview;

/**
 * Called with the slider value while the thumb is held and when it is released.
 */
public interface SliderTrackingListener {
    public void onValueReleased(int value);
    public void onValueChanging(int value);
}
