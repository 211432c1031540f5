package com.pelnetor.cloud.player.util;

import com.afollestad.materialdialogs.c;
import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.u;

public final class UpgradeMessageDismissCallback implements u {

    /**
     * Turns the upgrade message off for any button. apply() writes the preference asynchronously.
     */
    public final void a(h hListener, c cButton) {
        Preferences.getPreferences().edit().putBoolean("SHOW_UPGRADE_MESSAGE_ENABLE", false).apply();
    }

}
