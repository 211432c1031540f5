/*
 * Keeps one process-wide registry of analytics trackers: initialize creates it once, getInstance
 * returns it, and getTracker builds one Tracker per Target on first request. Later requests return
 * the cached Tracker.
 */
package com.pelnetor.cloud.player.common;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTrackers {
  private static AnalyticsTrackers instance;

  public static synchronized void initialize(Context context) {
    if (instance != null) {
      // A second call fails rather than replacing the registry, so trackers already handed out
      // stay the ones cached.
      throw new IllegalStateException("Extra call to initialize analytics trackers");
    } else {
      instance = new AnalyticsTrackers(context);
    }
  }

  /**
   * Throws IllegalStateException if initialize has not run yet.
   */
  public static synchronized AnalyticsTrackers getInstance() {
    if (instance == null) {
      throw new IllegalStateException("Call initialize() before getInstance()");
    } else {
      return instance;
    }
  }

  private final Map<Target, Tracker> trackers = new HashMap<>();
  private final Context context;

  private AnalyticsTrackers(Context context) {
    super();
    // The static instance keeps the application context, so a short-lived context such as an
    // Activity is not retained.
    this.context = context.getApplicationContext();
  }

  public final synchronized Tracker getTracker(Target target) {
    if (!this.trackers.containsKey(target)) {
      switch (target) {
        case APP: {
          Tracker tracker = GoogleAnalytics.getInstance(this.context).newTracker("YOUR_TRACKING_ID");
          tracker.enableAdvertisingIdCollection(true);
          GoogleAnalytics.getInstance(this.context).setDryRun(false);
          this.trackers.put(target, tracker);
          break;
        }
        default:
          // APP is the only value built; any other Target value fails here.
          throw new IllegalArgumentException("Unhandled analytics target " + target);
      }
    }
    return this.trackers.get(target);
  }
}
