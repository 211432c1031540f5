/*
 * Mirrors the arc's current value into the dialog's text view as the number plus the short minute
 * label, the same text the dialog sets when it is created.
 */
package com.pelnetor.cloud.player.ui.dialog;

import com.pelnetor.cloud.player.ui.customview.SliderValueListener;
import com.pelnetor.melocloud.pro.R;

final class SeekArcProgressListener implements SliderValueListener {
    final SleepTimerDialog dialog;

    SeekArcProgressListener(final SleepTimerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onValueChanged(final int minutes) {
        this.dialog.mTimerDisplay.setText(minutes + " " + this.dialog.getString(R.string.minute_short_format));
    }
}
