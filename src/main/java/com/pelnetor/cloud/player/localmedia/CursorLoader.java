package com.pelnetor.cloud.player.localmedia;

import android.content.Context;

import rx.Observable;
import rx.d.a.al;
import rx.d.a.u;
import rx.e_2;

public abstract class CursorLoader<T> {

	protected Observable<T> observable;
	protected Context context;
	public CursorLoader(Context context) {
		this.context = context;
	}

	/**
	 * The chain is built once and cached until reset(). On error, LoadErrorAction clears the cache
	 * so the next call builds a fresh one.
	 */
	public final Observable<T> getObservable() {
		if (this.observable == null) {
			Observable<T> source = createObservable();
			this.observable = source
					.a(new u(new e_2(source, new LoadErrorAction(this))))
					.a(new al(Observable.b()))
					.b(rx.g.i.d())
					.c()
					.a(rx.a.b.a_2.a());
		}
		return this.observable;
	}

	/**
	 * The next getObservable call will run createObservable again.
	 */
	public final void reset() {
		this.observable = null;
	}

	public abstract Observable<T> createObservable();
}
