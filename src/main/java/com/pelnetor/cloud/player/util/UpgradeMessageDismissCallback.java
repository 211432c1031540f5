/*
 * Button callback that turns off the upgrade message by writing false to
 * SHOW_UPGRADE_MESSAGE_ENABLE. apply() saves it asynchronously, so the click does not wait on
 * disk.
 */
package com.pelnetor.cloud.player.util;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class UpgradeMessageDismissCallback implements MaterialDialog.SingleButtonCallback {

    public final void onClick(MaterialDialog dialog, DialogAction which) {
        Preferences.getPrefs().edit().putBoolean("SHOW_UPGRADE_MESSAGE_ENABLE", false).apply();
    }

}
