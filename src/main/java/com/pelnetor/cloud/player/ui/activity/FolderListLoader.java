/*
 * Lists the entries of the activity's current folder that pass jaudiotagger's AudioFileFilter,
 * drops hidden entries and empty folders, sorts the rest with FileNameComparator, and emits the
 * list once before completing. The folder path is read from activity.currentPath when the
 * observable is subscribed, not when the loader is built.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.util.FileNameComparator;

import org.jaudiotagger.audio.AudioFileFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import rx.Observable;
import rx.Subscriber;

final class FolderListLoader
implements Observable.OnSubscribe<Object> {
    final FolderBrowserActivity activity;

    FolderListLoader(FolderBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Subscriber<? super Object> subscriber) {
        File file = new File(this.activity.currentPath);
        ArrayList<File> arrayList = new ArrayList<File>();
        // listFiles returns null when the path is not a readable folder, and the null check then
        // leaves the list empty.
        File[] fileArray = file.listFiles(new AudioFileFilter());
        if (fileArray != null && fileArray.length > 0) {
            int count = fileArray.length;
            for (int i = 0; i < count; ++i) {
                File child = fileArray[i];
                // hidden entries and empty folders are not listed
                if (child.isHidden() || child.isDirectory() && child.listFiles().length == 0) continue;
                arrayList.add(child);
            }
            // Sorting only happens when the folder had entries.
            Collections.sort(arrayList, new FileNameComparator());
        }
        // Exactly one list is emitted, even when it is empty, followed by completion.
        subscriber.onNext(arrayList);
        subscriber.onCompleted();
    }
}
