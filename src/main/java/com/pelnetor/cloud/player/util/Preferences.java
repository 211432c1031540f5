/*
 * Static wrappers around one private SharedPreferences file, opened lazily on first use. Writes
 * use apply(), which updates memory at once and saves to disk asynchronously.
 */
package com.pelnetor.cloud.player.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnetor.cloud.player.common.MeloCloudApplication;

public final class Preferences {
  private static SharedPreferences prefs;

  public static SharedPreferences getPrefs() {
    // MeloCloudApplication.onCreate must have set the app context first. Before that,
    // getAppContext returns null and this line throws NullPointerException.
    if (prefs == null) {
      prefs = MeloCloudApplication.getAppContext().getSharedPreferences("souncloud-downloader-sp", Context.MODE_PRIVATE);
    }
    return prefs;
  }

  public static void putString(String key, String value) {
    SharedPreferences.Editor editor = getPrefs().edit();
    editor.putString(key, value);
    editor.apply();
  }

  public static void putInt(String key, int value) {
    SharedPreferences.Editor editor = getPrefs().edit();
    editor.putInt(key, value);
    editor.apply();
  }

  public static String getString(String key, String defaultValue) {
    return getPrefs().getString(key, defaultValue);
  }

  public static int getInt(String key, int defaultValue) {
    return getPrefs().getInt(key, defaultValue);
  }

  public static long getLong(String key, long defaultValue) {
    return getPrefs().getLong(key, defaultValue);
  }
}
