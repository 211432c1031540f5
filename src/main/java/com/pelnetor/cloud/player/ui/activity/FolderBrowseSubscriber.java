/*
 * Collects folder-browse results into the activity's items list, then on completion swaps the
 * progress layout for the list and tells the wrapped adapter to redraw.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

import com.pelnetor.cloud.player.domain.model.MBase;
import com.pelnetor.cloud.player.domain.model.MDirectory;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;

import rx.Subscriber;

final class FolderBrowseSubscriber extends Subscriber {
	   final FolderBrowserActivity activity;
	   
	   FolderBrowseSubscriber(FolderBrowserActivity folderBrowserActivity) {
			activity = folderBrowserActivity;
			
		}

		@Override
	    public void onCompleted() {
	        timber.log.Timber.e("onCompleted");
	        // Items are only added during onNext, so this single notify covers the whole batch.
	        activity.layoutProgress.setVisibility(View.GONE);
	        activity.recyclerView.setVisibility(View.VISIBLE);
	        activity.adapterWrapper.notifyDataSetChanged();
	    }

	    @Override
	    public void onError(Throwable e) {
	        // An error is only logged, so the progress layout stays visible and the list stays
	        // hidden.
	        timber.log.Timber.e(e.getMessage());
	    }

	    @Override
		public void onNext(Object object) {
			MBase item = (MBase) object;
	        // Null items and MBase kinds other than directories and tracks are skipped.
	        if(item != null){
	            if(item instanceof MDirectory){
	                MDirectory dir = (MDirectory)item;
	                activity.items.add(dir);
	            }
	            else if(item instanceof MLocalTrack){
	                MLocalTrack track = (MLocalTrack)item;
	                activity.items.add(track);
	            }
	        }
		}

	}
