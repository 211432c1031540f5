/*
 * Hands out the app's single event bus, a MainThreadBus, so every poster and subscriber shares one
 * instance.
 */
package com.pelnetor.cloud.player.common;

public final class BusProvider {
  /**
   * One shared instance, created when the class loads.
   */
  private static final com.squareup.otto.Bus bus = new MainThreadBus();

  public static com.squareup.otto.Bus getBus() {
    return bus;
  }
}
