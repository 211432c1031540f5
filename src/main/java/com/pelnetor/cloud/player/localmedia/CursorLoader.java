/*
 * Lazily builds one shared Rx pipeline from the subclass's createObservable. The query runs on the
 * io scheduler, its result is cached for every subscriber, and it is delivered on the Android main
 * thread. On error the pipeline is cleared and the error logged, and subscribers see an empty
 * completion instead.
 */
package com.pelnetor.cloud.player.localmedia;

import android.content.Context;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class CursorLoader<T> {

	protected Observable<T> observable;
	protected Context context;
	public CursorLoader(Context context) {
		this.context = context;
	}

	public final Observable<T> getObservable() {
		if (this.observable == null) {
			Observable<T> source = createObservable();
			this.observable = source
					.doOnError(new LoadErrorAction(this))
					.onErrorResumeNext(Observable.<T>empty())
					.subscribeOn(Schedulers.io())
					.cache()
					.observeOn(AndroidSchedulers.mainThread());
		}
		return this.observable;
	}

	/**
	 * Drops the cached pipeline, so the next getObservable call builds it again and runs a fresh
	 * query.
	 */
	public final void reset() {
		this.observable = null;
	}

	public abstract Observable<T> createObservable();
}
