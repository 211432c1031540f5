/*
 * Maps the row chosen in a list dialog on AboutFragment to one of three fixed web addresses and
 * hands it to the fragment's openUrl.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class SocialLinksClickListener implements MaterialDialog.ListCallback {
    final AboutFragment fragment;

    SocialLinksClickListener(final AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelection(MaterialDialog dialog, View itemView, final int which, CharSequence text) {
        // The link is replaced only for positions 0, 1 and 2; any other position passes the
        // initial value through unchanged.
        String link = "";
        switch (which) {
            case 0:
                link = "https://plus.google.com/u/1/+ExampleDeveloper";
                break;
            case 1:
                link = "https://github.com/example-developer";
                break;
            case 2:
                link = "http://www.developer.example/";
                break;
        }
        this.fragment.openUrl(link);
    }
}
