/*
 * Keys for AnalyticsTrackers.getTracker, which builds only APP.
 */
package com.pelnetor.cloud.player.common;

public enum Target {
  APP
}
