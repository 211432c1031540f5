/*
 * Resolves a track's stream URL to the address it redirects to. It then starts a download of that
 * address with the track's title, artist, album, duration and artwork. The connection is blocking,
 * so run has to be called off Android's main thread.
 */
package com.pelnetor.cloud.player.ui.search;

import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.domain.model.MTrack.ArtworkSize;
import com.pelnetor.cloud.player.domain.model.MTrackInfo;

import java.net.HttpURLConnection;
import java.net.URL;

public final class StreamRedirectResolver implements Runnable {

    final TrackDownloader downloader;
    final MTrack track;

    public StreamRedirectResolver(TrackDownloader downloader, MTrack track) {
        this.downloader = downloader;
        this.track = track;
    }

    @Override
    public final void run() {
        // Any failure is only printed, and no download starts.
        try {
            URL url = new URL(track.streamUrl);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            // Read the redirect target instead of following it
            c.setInstanceFollowRedirects(false);
            c.connect();
            // With redirects off, the target is read from the Location header; it is null when the
            // response has none.
            String location = c.getHeaderField("Location");
            c.disconnect();
            MTrackInfo trackInfo = new MTrackInfo();
            trackInfo.trackName = track.title;
            trackInfo.trackUrl = location;
            trackInfo.artistName = track.artist;
            trackInfo.collectionName = track.album;
            trackInfo.duration = track.duration;
            trackInfo.artworkUrl = track.getArtworkUrl(ArtworkSize.CROP);
            trackInfo.isSoundCloud = false;
            downloader.startDownload(trackInfo);
        } catch (Exception e) { e.printStackTrace(); }
    }
}
