/*
 * Flattens a list into an Observable that emits its elements in order and then completes; an empty
 * list just completes.
 */
package com.pelnetor.cloud.player.ui.activity;

import java.util.List;

import rx.Observable;

final class ListToObservableMapper implements rx.functions.Func1 {
	final FolderBrowserActivity activity;

	ListToObservableMapper(FolderBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object call(Object arg0) {
		List list = (List)arg0;
    	return Observable.from(list);
	}
}
