/*
 * Builds a view intent for this app's store page from its own package name.
 */
package com.pelnetor.cloud.player.ui.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelnetor.cloud.player.ui.rate.PackageChecker;

/**
 * Store intents for this app's page: the store app's market URI when the store app is installed,
 * otherwise the store's web page.
 */
public final class MarketIntents {
    public static Intent getRateIntent(Context context) {
        String packageName = context.getPackageName();
        // When the store app is present, setPackage pins the intent to it, so no app chooser
        // appears; otherwise the web address opens in whatever handles it.
        if (PackageChecker.isPackageInstalled(context, "com.android.vending")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.setPackage("com.android.vending");
            return intent;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
    }
}
