/*
 * Observer for the bulk track deletion: it ignores emitted values and, on completion, posts a
 * DataBaseChangedEvent on the bus from BusProvider.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;

final class DataChangedSubscriber implements rx.Observer {
	final BaseDetailActivity activity;
    final int position;

    DataChangedSubscriber(BaseDetailActivity baseDetailActivity) {
		activity = baseDetailActivity;
		position = 0;
	}

	@Override
    public void onNext(Object arg0) {
        timber.log.Timber.e("onNext");
    }

    @Override
    public void onCompleted() {
        // The source string comes from Class.toString, which prefixes the class name with "class
        // ", and position is always 0 here.
        BusProvider.getBus().post(new DataBaseChangedEvent(4, BaseDetailActivity.class.toString(), position));
    }

    @Override
    public void onError(Throwable e) {
        timber.log.Timber.e("onError:"+e.toString());
        timber.log.Timber.e("Message error:"+e.getMessage());
    }

}
