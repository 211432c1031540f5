/*
 * Reacts to the navigation drawer: opening it reports an analytics event, and closing it hides the
 * soft keyboard.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

import com.pelnetor.cloud.player.common.Analytics;
import com.pelnetor.cloud.player.util.TrackUtils;

final class DrawerAnalyticsListener extends android.support.v4.widget.DrawerLayout.SimpleDrawerListener {
	final BaseNavigationDrawerActivity activity;

	DrawerAnalyticsListener(BaseNavigationDrawerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDrawerClosed(View drawerView) {
    	// Hides the keyboard here; the other callback sets the screen name before sending the
    	// open event.
    	TrackUtils.hideKeyboard(activity);
	}

	@Override
	public void onDrawerOpened(View drawerView) {
        // The screen name is set first because the tracker attaches it to hits sent afterwards, so
        // this event is recorded under the home screen.
        Analytics.getTracker().setScreenName("Home Screen");
        Analytics.getTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("UX").setAction("NavigationView opened").build());
	}
}
