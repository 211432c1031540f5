package com.pelnetor.cloud.player.util;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Sets the view GONE when the countdown ends; ticks do nothing.
 */
final class HideViewTimer extends CountDownTimer {
  final View view;

  /**
   * panelHeight is the countdown length in milliseconds, with a tick every second.
   */
  HideViewTimer(long panelHeight, View view) {
    super(panelHeight, 1000);
    this.view = view;
    return;
  }

  @Override
  public final void onTick(long millisUntilFinished) {
    return;
  }

  @Override
  public final void onFinish() {
    this.view.setVisibility(View.GONE);
    return;
  }
}
