/*
 * Application entry point that stores itself and its context in static fields for code that has no
 * Context. In onCreate it then starts crash reporting, analytics, the ActiveAndroid database, ad
 * test devices and a first-install timestamp. The static getters return null until the constructor
 * and onCreate have run. AnalyticsTrackers.initialize may run only once, and Application.onCreate
 * runs once per process.
 */
package com.pelnetor.cloud.player.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.activeandroid.ActiveAndroid;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.ads.AdSettings;
import com.pelnetor.cloud.player.util.Preferences;
import com.securepreferences.SecurePreferences;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Collection;

public class MeloCloudApplication extends android.support.multidex.MultiDexApplication {
  private static MeloCloudApplication instance;
  private SecurePreferences securePrefs;
  private static Context appContext;

  public static Context getAppContext() {
    return MeloCloudApplication.appContext;
  }

  public MeloCloudApplication() {
    instance = this;
  }

  public static MeloCloudApplication getInstance() {
    return instance;
  }

  @Override public void onCreate() {
    super.onCreate();
    // Preferences and ThemeManager reach storage through getAppContext, so they cannot be used
    // before this assignment.
    MeloCloudApplication.appContext = this;

    Crashlytics crashlyticsKit = new Crashlytics.Builder()
            .core(new CrashlyticsCore.Builder().disabled(false).build())
            .build();

    Fabric.with(this, crashlyticsKit, new Crashlytics());

    crashlyticsKit = new Crashlytics.Builder()
            .core(new CrashlyticsCore.Builder().disabled(false).build())
            .build();

    Fabric.with(this, crashlyticsKit, new Crashlytics());

    /*-------------------------  Google Analytics  -------------------------*/
    AnalyticsTrackers.initialize(this);

    ActiveAndroid.initialize(this);

    Collection<String> deviceIds = new ArrayList<>();
    deviceIds.add("17e41916773b3c751f0bc77de6e5e6c3");
    AdSettings.addTestDevices(deviceIds);

    // A value of 0 is the default for a missing key and means no install time is stored yet. The
    // time is written only in that case, so later starts keep the first value.
    if (Preferences.getLong("FIRST_TIME_INSTALL", 0) == 0) {
      long currentTime = System.currentTimeMillis();
      SharedPreferences.Editor editor = Preferences.getPrefs().edit();
      editor.putLong("FIRST_TIME_INSTALL", currentTime);
      editor.apply();
    }
  }

  /**
   * Built on the first call and reused on later calls.
   */
  public final SecurePreferences getSecurePrefs() {
    if (securePrefs == null) {
      securePrefs = new SecurePreferences(this, "", "my_secure_prefs.xml");
      SecurePreferences.setLoggingEnabled(true);
    }

    return securePrefs;
  }
}
