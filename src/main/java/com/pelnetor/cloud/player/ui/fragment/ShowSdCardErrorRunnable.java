/*
 * Runnable that shows the given activity a simple dialog: tag editing failed, with the SD card
 * explanation and an OK button.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.app.Activity;

import com.pelnetor.cloud.player.util.AppDialogs;
import com.pelnetor.melocloud.pro.R;

final class ShowSdCardErrorRunnable implements Runnable {
  final Activity activity;

  ShowSdCardErrorRunnable(Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    AppDialogs.showSimpleDialog(this.activity, R.string.failed_to_edit_tags,
        R.string.modify_files_on_sdcard_explain, R.string.dialog_button_ok);
  }
}
