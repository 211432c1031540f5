/*
 * Dialog button callback that finishes the owning LicenseCheckActivity whichever action was
 * pressed; the dialog and action arguments are not read.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class LicenseCheckExitListener
implements MaterialDialog.SingleButtonCallback {
    final LicenseCheckActivity activity;

    LicenseCheckExitListener(LicenseCheckActivity licenseCheckActivity) {
        this.activity = licenseCheckActivity;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        this.activity.finish();
    }
}
