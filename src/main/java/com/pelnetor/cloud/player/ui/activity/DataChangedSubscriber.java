package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.common.RefWatcherHolder;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;

final class DataChangedSubscriber implements rx.j {
	final BaseDetailActivity activity;
    final int position;

    DataChangedSubscriber(BaseDetailActivity baseDetailActivity) {
		activity = baseDetailActivity;
		// position is always 0, so the event carries 0 and the activity's class name rather than a
		// track path.
		position = 0;
	}

	@Override
    public void a(Object arg0) {
        b.a.a_2.d("onNext");
    }

    @Override
    public void a() {
        RefWatcherHolder.getWatcher().c(new DataBaseChangedEvent(4, BaseDetailActivity.class.toString(), position));
    }

    @Override
    public void a(Throwable e) {
        b.a.a_2.d("onError:"+e.toString());
        b.a.a_2.d("Message error:"+e.getMessage());
    }

}
