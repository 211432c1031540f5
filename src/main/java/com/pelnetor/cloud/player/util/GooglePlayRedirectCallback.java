/*
 * Button callback that opens the app's store listing. It first tries the store app through a
 * market: URI. If no activity can handle that, it opens the same listing as a web page.
 */
package com.pelnetor.cloud.player.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class GooglePlayRedirectCallback implements MaterialDialog.SingleButtonCallback {
    
    /**
     * Used only to start the activity. The dialog and button arguments of onClick are ignored.
     */
    final Context context;
    
    public GooglePlayRedirectCallback(Context context) {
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
