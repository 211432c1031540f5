/*
 * Queues a track download with Android's DownloadManager into a folder on external storage and
 * reports the download id to the view; setView must have been called first.
 */
package com.pelnetor.cloud.player.ui.search;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.pelnetor.cloud.player.domain.model.MTrackInfo;
import com.pelnetor.cloud.player.ui.view.DownloadView;
import com.pelnetor.cloud.player.util.StringUtils;
import com.pelnetor.cloud.player.util.TrackUtils;

import java.io.File;

public class TrackDownloader extends ViewPresenter<DownloadView> {
    private DownloadView view;

    public final void startDownload(MTrackInfo track) {

        // The query string is appended only for tracks flagged as SoundCloud.
        String url = track.isSoundCloud ? track.trackUrl+"?client_id=YOUR_CLIENT_ID" : track.trackUrl;
        Uri source = Uri.parse(url);

        // Names fall back to Untitled when the title is null or empty; otherwise the trimmed title
        // is made safe for a file name.
        String name = "Untitled";
        if (!TextUtils.isEmpty(track.trackName)) {
            name = StringUtils.sanitizeFileName(track.trackName.trim());
        }
        File destination = new File(Environment.getExternalStorageDirectory()+"/MeloCloud/");
        if (!destination.exists()) {
            destination.mkdirs();
        }

        // Every download is saved with an .mp3 extension, for example Song.mp3.
        destination = new File(destination, name.concat(".mp3"));

        //Download file
        DownloadManager.Request request = new DownloadManager.Request(source);
        request.setTitle(TrackUtils.sanitize(track.trackName));

        StringBuilder builder = new StringBuilder();

        // The description holds artist, album, duration and artwork URL joined by ", "; commas
        // inside artist and album become dashes, so "A, B" reads "A- B".
        builder.append(TrackUtils.sanitize(track.artistName).replace(",", "-"))
                .append(", ")
                .append(TrackUtils.sanitize(track.collectionName).replace(",", "-"))
                .append(", ")
                .append(track.duration)
                .append(", ")
                .append((track.artworkUrl));

        request.setDescription(builder.toString());

        request.setDestinationUri(Uri.fromFile(destination));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        request.allowScanningByMediaScanner();

        // The view supplies the DownloadManager and keeps the returned id.
        long id = view.getDownloadManager().enqueue(request);
        view.setDownloadId(id);

    }

    @Override
    public final void setView(DownloadView view) {
        if (view == null) {
            throw new IllegalArgumentException("You can't set a null view");
        }
        this.view = view;
    }
}
