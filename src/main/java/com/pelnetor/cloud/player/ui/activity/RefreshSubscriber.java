package com.pelnetor.cloud.player.ui.activity;

final class RefreshSubscriber implements rx.j {
    final BaseDetailActivity activity;

    RefreshSubscriber(BaseDetailActivity baseDetailActivity) {
        activity = baseDetailActivity;
    }

    @Override
    public void a(Object arg0) {
        b.a.a_2.d("onNext");
    }

    @Override
    public void a() {
        // Runs only on completion, after the load has filled tracks: notify first, then refresh
        // the list, then rebuild the header.
        activity.onTracksLoaded(activity.tracks);
        BaseDetailActivity.refreshList(activity);
        activity.setupHeader();
    }

    @Override
    public void a(Throwable e) {
        b.a.a_2.d("onError:"+e.toString());
        b.a.a_2.d("Message error:"+e.getMessage());
    }

}
