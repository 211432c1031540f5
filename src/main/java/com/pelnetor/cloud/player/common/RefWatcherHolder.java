package com.pelnetor.cloud.player.common;

public final class RefWatcherHolder {
  /**
   * One shared instance, created when the class loads.
   */
  private static final com.squareup.a.b_2 watcher = new com.squareup.a.b_2();

  public static com.squareup.a.b_2 getWatcher() {
    return watcher;
  }
}
