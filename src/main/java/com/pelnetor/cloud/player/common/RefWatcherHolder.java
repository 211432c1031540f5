package com.pelnetor.cloud.player.common;

public final class RefWatcherHolder {
  /**
   * One shared instance, created when the class loads.
   */
  private static final com.squareup.otto.Bus watcher = new MainThreadBus();

  public static com.squareup.otto.Bus getWatcher() {
    return watcher;
  }
}
