/*
 * Button callback that opens the app's store page. It tries the store app's market: URI first, and
 * if no activity handles it, it falls back to the web listing.
 */
package com.pelnetor.cloud.player.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class MarketRedirectCallback implements MaterialDialog.SingleButtonCallback {
    
    /**
     * Needed only to start activities. onClick ignores the dialog and which arguments.
     */
    final Context context;
    
    public MarketRedirectCallback(Context context) {
        this.context = context;
    }
    
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        Uri uri = Uri.parse("market://details?id=com.pelnetor.melocloud.pro");
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            marketIntent = new Intent(
                    Intent.ACTION_VIEW, 
                    Uri.parse("http://play.google.com/store/apps/details?id=com.pelnetor.melocloud.pro")
            );
            context.startActivity(marketIntent);
        }
    }
}
