/*
 * Rx predicate that keeps directories holding at least one song and passes every other item,
 * including tracks, unchanged.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.domain.model.MBase;
import com.pelnetor.cloud.player.domain.model.MDirectory;

final class DirectoryNonEmptyFilter implements rx.functions.Func1 {
	final FolderBrowserActivity activity;

	DirectoryNonEmptyFilter(FolderBrowserActivity activity) {
		this.activity  = activity;
	}

	@Override
	public Object call(Object arg0) {
		MBase item = (MBase)arg0;
        // A null item also reaches the true branch, since instanceof is false for null.
        if(item instanceof MDirectory){
            return ((MDirectory)item).songCount > 0;
        }
        else{
            return true;
        }
	}

}
