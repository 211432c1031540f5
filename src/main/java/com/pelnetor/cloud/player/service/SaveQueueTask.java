/*
 * Runs on subscription and writes the queue's current index, its play order and its shuffled copy
 * to preferences as JSON. It then emits a single null and completes.
 */
package com.pelnetor.cloud.player.service;

import com.pelnetor.cloud.player.util.JsonParser;
import com.pelnetor.cloud.player.util.Preferences;

import java.util.ConcurrentModificationException;

import rx.Subscriber;
import rx.Observable;

final class SaveQueueTask implements Observable.OnSubscribe<Object> {
    final PlayerQueue queue;

    SaveQueueTask(PlayerQueue playerQueue) {
        this.queue = playerQueue;
    }

    @Override
    public final void call(Subscriber<? super Object> subs) {
        // The current index is stored before the lists are serialised. A
        // ConcurrentModificationException from a list changing mid-save goes to onError.
        // PlayerQueue.saveQueue subscribes with empty actions, so that error is dropped.
        try {
            String queueString = JsonParser.getInstance().toJson(this.queue.playingQueue);
            Preferences.putInt("KEY_CURRENT_PLAYING_INDEX", this.queue.currentIndex);
            Preferences.putString("KEY_PLAYING_QUEUE", queueString);
            Preferences.putString("KEY_SHUFFLED_PLAYING_QUEUE", JsonParser.getInstance().toJson(this.queue.shuffledQueue));
            subs.onNext(null);
            subs.onCompleted();
        } catch (ConcurrentModificationException concurrentEx) {
            subs.onError(concurrentEx);
        }
    }
}
