/*
 * Runnable that shows the given activity a simple dialog: tag editing failed, with the
 * unsupported-version explanation and an OK button.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.app.Activity;

import com.pelnetor.cloud.player.util.AppDialogs;
import com.pelnetor.melocloud.pro.R;

final class ShowVersionErrorRunnable implements Runnable {
  final Activity activity;

  ShowVersionErrorRunnable(Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    AppDialogs.showSimpleDialog(this.activity, R.string.failed_to_edit_tags,
        R.string.version_does_not_support_explain, R.string.dialog_button_ok);
  }
}
