package com.pelnetor.cloud.player.ui.activity;

/**
 * Receives the palette built in ScheduleTransitionCallback.b() and passes it to the activity.
 */
final class SchedulePaletteListener implements android.support.v7.c.i {
    final ScheduleTransitionCallback owner;

    SchedulePaletteListener(ScheduleTransitionCallback scheduleTransitionCallback) {
        owner = scheduleTransitionCallback;
    }

    @Override
    public void a(android.support.v7.c.d palette) {
        owner.activity.applyPalette(palette);
    }

}
