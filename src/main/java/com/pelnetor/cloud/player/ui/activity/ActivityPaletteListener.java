/*
 * Adapts the PaletteListener callback to the detail screen by passing each palette it receives
 * straight to the activity's applyPalette.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.ui.palette.PaletteListener;

final class ActivityPaletteListener implements PaletteListener {
    final BaseDetailActivity activity;

	ActivityPaletteListener(BaseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPalette(android.support.v7.graphics.Palette palette) {
		this.activity.applyPalette(palette);
	}

}
