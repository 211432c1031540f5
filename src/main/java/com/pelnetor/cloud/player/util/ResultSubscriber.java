package com.pelnetor.cloud.player.util;

import com.pelnetor.cloud.player.common.RefWatcherHolder;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;

import logging.debug.Logger;
import rx.Observer;

/**
 * Only completion posts DataBaseChangedEvent; errors are just logged and emitted values ignored,
 * so a failed operation triggers no refresh.
 */
final class ResultSubscriber implements Observer {
    @Override
    public void onCompleted() {
        RefWatcherHolder.getWatcher().post(new DataBaseChangedEvent(0));
    }
    @Override
    public void onError(Throwable e) {
        Logger.debug("onError:" + e.toString());
        Logger.debug("Message error:" + e.getMessage());
    }
    @Override
    public void onNext(Object next) {
        Logger.debug("onNext");
    }
}
