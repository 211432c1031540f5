/*
 * Background thread that writes a track's edited tags and reports to a TaskCallback on this same
 * worker thread, not the UI thread. On success it waits 350 ms, signals a change on the media
 * content URI, re-queries all local tracks and then calls onSuccess. On failure it calls onError
 * with the exception that was returned.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.content.Context;
import android.net.Uri;

import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.localmedia.LocalTrackLoader;
import com.pelnetor.cloud.player.util.MediaActions;

final class TagWriterThread extends Thread {
    final TagEditorActivity activity;
    final Context context;
    final TaskCallback callback;
    final MLocalTrack track;

    TagWriterThread(TagEditorActivity tagEditorActivity, Context context, MLocalTrack mLocalTrack, TaskCallback taskCallback) {
        this.activity = tagEditorActivity;
        this.context = context;
        this.track = mLocalTrack;
        this.callback = taskCallback;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        // saveTrackTags returns null on success and the exception otherwise. A failure skips the media
        // notify and the re-query.
        Exception error = MediaActions.saveTrackTags(this.context, this.track);
        if (error == null) {
            try {
                Thread.sleep(350);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Notifies observers of the root media URI; null means no observer is excluded from
            // the notice.
            this.activity.getContentResolver().notifyChange(Uri.parse("content://media"), null);
            LocalTrackLoader.queryAllTracks(this.activity.getApplicationContext());
            this.callback.onSuccess();
            return;
        }
        this.callback.onError(error);
    }
}
