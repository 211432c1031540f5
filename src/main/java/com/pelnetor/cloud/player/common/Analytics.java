package com.pelnetor.cloud.player.common;

import com.google.android.gms.analytics.p;
import com.google.android.gms.analytics.u;

public final class Analytics {
  /**
   * Throws IllegalStateException if AnalyticsTrackers.initialize2 has not run.
   */
  public static u getTracker() {
    return AnalyticsTrackers.getInstance2().getTracker(Target.APP);
  }

  public static void sendEqualizerEvent() {
    getTracker().a(new p()
        .a("UX")
        .b("The equalizer opened")
        .a());
  }
}
