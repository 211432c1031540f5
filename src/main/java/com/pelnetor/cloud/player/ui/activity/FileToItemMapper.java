/*
 * Turns a file into a one-item Observable: a directory becomes an MDirectory carrying its local
 * track count, and a file becomes the matching MLocalTrack.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.domain.model.MDirectory;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.localmedia.LocalTrackLoader;

import java.io.File;

import rx.Observable;

final class FileToItemMapper implements rx.functions.Func1 {
	final FolderBrowserActivity activity;

	FileToItemMapper(FolderBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object call(Object arg0) {
		File file = (File)arg0;
        if(file.isDirectory()){
            // A folder with 3 tracks gets songCount 3 and passes DirectoryNonEmptyFilter, while
            // one with 0 is dropped by it.
            int trackCount = LocalTrackLoader.searchTracksByPath(activity, file.getPath()).size();
            MDirectory dir = new MDirectory();
            dir.name=file.getName();
            dir.path=file.getPath();
            dir.songCount = trackCount;
            return Observable.just(dir);
        }
        else{
            MLocalTrack track = LocalTrackLoader.getTrackByPath(activity, file.getPath());
            if(track != null){
                return Observable.just(track);
            }
            else{
                // A file with no matching track yields null instead of an Observable.
                return null;
            }
        }
	}

}
