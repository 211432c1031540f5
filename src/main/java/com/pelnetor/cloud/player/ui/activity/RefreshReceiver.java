/*
 * Forwards any refresh broadcast to the activity's onRefresh hook; the intent's extras are
 * ignored.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {
	final BaseMusicServiceConnectionActivity activity;

	RefreshReceiver(BaseMusicServiceConnectionActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onReceive(Context context, Intent intent) {
        activity.onRefresh();
    }
}
