/*
 * Timer observer that hides a FastScrollRecyclerView's scroll bar on each tick it receives.
 * Completion and errors are ignored.
 */
package com.pelnetor.cloud.player.ui.fastscroll;

import rx.Observer;

final class FastScrollSubscriber implements Observer<Long> {

    final FastScrollRecyclerView scroller;

    FastScrollSubscriber(final FastScrollRecyclerView scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void onNext(Long tick) {
        scroller.hideScrollBar();
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(final Throwable throwable) {
    }

}
