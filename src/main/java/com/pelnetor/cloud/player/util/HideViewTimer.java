package com.pelnetor.cloud.player.util;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Sets the view GONE when the countdown ends; ticks do nothing.
 */
final class HideViewTimer extends CountDownTimer {
  final View view;

  /**
   * millisInFuture is the countdown length in milliseconds, with a tick every second.
   */
  HideViewTimer(long millisInFuture, View view) {
    super(millisInFuture, 1000);
    this.view = view;
  }

  @Override
  public final void onTick(long millisUntilFinished) {
  }

  @Override
  public final void onFinish() {
    this.view.setVisibility(View.GONE);
  }
}
