/*
 * Delivers every posted event on the main thread, so subscribers can touch views whatever thread
 * posted it.
 */
package com.pelnetor.cloud.player.common;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's event bus. Events posted off the main thread (the player's threads) are handed to the
 * main thread, where the subscribers update their views.
 */
final class MainThreadBus extends Bus {
    private final Handler handler = new Handler(Looper.getMainLooper());

    MainThreadBus() {
        // ANY switches off Otto's own thread check, since post below moves delivery to the main
        // thread itself.
        super(ThreadEnforcer.ANY);
    }

    @Override
    public void post(final Object event) {
        // On the main thread the event is delivered at once, before post returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            // From another thread the event is queued on the main looper and delivered later, in
            // the order posted, after post has returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The qualified super is needed because a plain super here would mean the
                    // Runnable's superclass.
                    MainThreadBus.super.post(event);
                }
            });
        }
    }
}
