package com.pelnetor.cloud.player.ui.activity;

/**
 * Receives the palette built in ScheduleTransitionCallback.onError() and passes it to the activity.
 */
final class SchedulePaletteListener implements android.support.v7.graphics.Palette.PaletteAsyncListener {
    final ScheduleTransitionCallback owner;

    SchedulePaletteListener(ScheduleTransitionCallback scheduleTransitionCallback) {
        owner = scheduleTransitionCallback;
    }

    @Override
    public void onGenerated(android.support.v7.graphics.Palette palette) {
        owner.activity.applyPalette(palette);
    }

}
