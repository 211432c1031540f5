/*
 * Sends user-experience events through the APP tracker held by AnalyticsTrackers, so
 * AnalyticsTrackers.initialize must have run before any call.
 */
package com.pelnetor.cloud.player.common;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public final class Analytics {
  /**
   * Throws IllegalStateException if AnalyticsTrackers.initialize has not run.
   */
  public static Tracker getTracker() {
    return AnalyticsTrackers.getInstance().getTracker(Target.APP);
  }

  public static void sendEqualizerEvent() {
    getTracker().send(new HitBuilders.EventBuilder()
        .setCategory("UX")
        .setAction("The equalizer opened")
        .build());
  }
}
