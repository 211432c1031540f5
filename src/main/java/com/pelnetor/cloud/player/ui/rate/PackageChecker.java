/*
 * Reports whether an installed application has exactly the given package name. It scans each entry
 * from the package manager and stops at the first match.
 */
package com.pelnetor.cloud.player.ui.rate;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class PackageChecker {
    public static boolean isPackageInstalled(Context context, String packageName) {
        for (ApplicationInfo pk : context.getPackageManager().getInstalledApplications( 0)) {
            if (pk.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
