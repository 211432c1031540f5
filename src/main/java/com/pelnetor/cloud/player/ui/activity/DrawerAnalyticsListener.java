package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.common.Analytics;
import com.pelnetor.cloud.player.util.TrackUtils;

final class DrawerAnalyticsListener implements android.support.v4.widget.s {
	final BaseNavigationDrawerActivity activity;

	DrawerAnalyticsListener(BaseNavigationDrawerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
    	// Refreshes all tracks here; the other callback sets the screen name before sending the
    	// open event.
    	TrackUtils.refreshAll(activity);
	}

	@Override
	public void a() {
        // The screen name is set first so the event below is recorded under it.
        Analytics.getTracker().a("&cd", "Home Screen");
        Analytics.getTracker().a(new com.google.android.gms.analytics.p().a("UX").b("NavigationView opened").a());
	}
}
