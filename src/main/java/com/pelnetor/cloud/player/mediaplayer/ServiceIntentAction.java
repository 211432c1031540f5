package com.pelnetor.cloud.player.mediaplayer;

import android.content.Intent;

import rx.functions.Action0;

/**
 * Wraps an intent as an RxJava action; call() passes it to processCommand.
 */
final class ServiceIntentAction implements Action0 {
    final MusicPlaybackService service;
    final Intent intent;

    ServiceIntentAction(MusicPlaybackService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public final void call() {
        service.processCommand(intent);
    }
}
