/*
 * Reports connectivity from the active network only; isOnline is derived from the string that
 * getConnectionType returns.
 */
package com.pelnetor.cloud.player.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    /**
     * "Not Connected", or the connection type as named in the network policy texts ("Wifi and
     * Cellular Network"): "Wifi" or "Cellular".
     */
    public static String getConnectionType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "Not Connected";
        }
        // Every connected type other than Wi-Fi, such as Ethernet or Bluetooth, is reported as
        // "Cellular".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "Wifi" : "Cellular";
    }

    public static boolean isOnline(Context context) {
        // Compares against the same literal that getConnectionType returns, so the two strings
        // must change together.
        return !"Not Connected".equals(getConnectionType(context));
    }
}
