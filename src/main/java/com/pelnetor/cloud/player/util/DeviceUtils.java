/*
 * Static checks of the running Android API level, plus a lookup of the app's version name through
 * PackageManager.
 */
package com.pelnetor.cloud.player.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class DeviceUtils {
    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Expanded notification layouts came with Jelly Bean.
     */
    public static boolean supportsBigNotification() {
        return isJellyBeanOrLater();
    }

    /**
     * Notifications are drawn on white from Lollipop on.
     */
    public static boolean usesWhiteNotificationBackground() {
        return isLollipopOrLater();
    }

    /**
     * The app's versionName, or an empty string when it can't be read.
     */
    public static String getVersion(Context context) {
        try {
            // Looks up this app's own package name; flags 0 asks for no extra package data, and
            // only versionName is used.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
