/*
 * Handles the system download-complete broadcast. It looks up the finished download by its id.
 * When the download succeeded and its local file is not yet in LocalMediaStore, it builds an
 * MLocalTrack from the download's title, file name and comma-separated description. It then saves
 * the track's tags and artwork through MediaActions, adds the track to the store and asks the
 * media scanner to index the file. Finally it passes the title to the receiving context, if that
 * context implements DownloadCallback.
 */
package com.pelnetor.cloud.player.ui.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.pelnetor.cloud.player.domain.model.LocalMediaStore;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.util.MediaActions;
import com.pelnetor.melocloud.pro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A {@link BroadcastReceiver} to receive downloaded complete broadcasts. */
    public final class DownloadCompleteReceiver extends BroadcastReceiver {

    /**
     * Starts null and is assigned only when the context can be cast to DownloadCallback.
     */
    private DownloadCallback callback = null;

    @Override public final void onReceive(Context context, Intent intent) {

        // Falls back to -1 when the intent carries no download id.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        Cursor c = dm.query(new DownloadManager.Query().setFilterById(downloadId));

        // An empty cursor skips all work, and the cursor is still closed at the end.
        if (c.moveToFirst()) {
            int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
            if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {

                final String title = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));
                final String local_file = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                final String desc = c.getString(c.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));

                // the description holds artist, album, duration and artwork url, separated by commas
                final List<String> list = new ArrayList<>(Arrays.asList(desc.split(",")));
                // A stored track whose path equals this download's file counts as already
                // imported, and nothing below runs for it.
                boolean identical = false;
                for (MLocalTrack track : LocalMediaStore.getStore().localTracks) {
                    if (track.localUrl.equals(local_file)) {
                        identical = true;
                        break;
                    }
                }

                if (!identical) {
                    MLocalTrack track = new MLocalTrack();
                    track.id = 0L;
                    track.localUrl = local_file;
                    track.title = title;
                    // For example, "Foo, Bar, 215000, art" splits into four parts that trim to
                    // artist Foo, album Bar, duration 215000 and artwork "art".
                    track.artist = list.get(0).trim();
                    track.album = list.get(1).trim();
                    try {
                        track.duration = Long.parseLong(list.get(2).trim());
                    } catch (Exception e) {
                        // the duration stays unset when it is not a number
                    }

                    // Tags are written before the empty artist and album are replaced by
                    // placeholder names below, so the file gets the parsed values as they are.
                    MediaActions.saveTrackTags(context, track);
                    String artUrl = list.get(3).trim();
                    // The artwork URI is set even when the string is empty, but only a non-empty
                    // one leads to saveArtwork.
                    track.artworkUri = Uri.parse(artUrl);
                    if (!artUrl.isEmpty()) {
                        MediaActions.saveArtwork(context, track);

                    }

                    if (track.artist.isEmpty())
                        track.artist = context.getString(R.string.unknown_artist);
                    if (track.album.isEmpty())
                        track.album = context.getString(R.string.app_name);
                    try {
                        // An ArrayIndexOutOfBoundsException from the store is printed, and the
                        // scan broadcast and callback still follow.
                        LocalMediaStore.getStore().addLocalTrack(context, track);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                    // Asks the system media scanner to index the new file.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(track.localUrl))));

                    try {
                        callback = (DownloadCallback) context;
                    } catch (ClassCastException clExc) {
                        clExc.printStackTrace();
                    }
                    if (callback != null)
                        callback.onDownloadComplete(title);
                }
            }
        }
        c.close();
    }

}
