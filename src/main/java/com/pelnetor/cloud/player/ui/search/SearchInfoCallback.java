/*
 * Builds track info from a metadata lookup and starts its download either way. On success it takes
 * the first result, or a bare info holding only the track's title when there are no results. On
 * failure it builds the info from the track alone.
 */
package com.pelnetor.cloud.player.ui.search;

import com.pelnetor.cloud.player.domain.model.MSearchInfoResponse;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.domain.model.MTrack.ArtworkSize;
import com.pelnetor.cloud.player.domain.model.MTrackInfo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class SearchInfoCallback implements Callback<MSearchInfoResponse> {

    final TrackDownloader downloader;
    final MTrack track;

    public SearchInfoCallback(TrackDownloader downloader, MTrack track) {
        this.downloader = downloader;
        this.track = track;
    }

    @Override
    public final void success(MSearchInfoResponse result, Response response) {
        MTrackInfo info = new MTrackInfo();
        if (result.results.size() > 0) {
            info = result.results.get(0);
        } else {
            info.trackName = track.title;
        }
        // Artwork, duration and stream URL always come from the track, overwriting whatever the
        // looked-up result held.
        info.artworkUrl = track.getArtworkUrl(ArtworkSize.CROP);
        info.duration = track.duration;
        info.trackUrl = track.streamUrl;

        downloader.startDownload(info);
    }

    @Override
    public final void failure(RetrofitError error) {
        MTrackInfo info = new MTrackInfo();
        // Falls back to the track's own title, so a failed lookup still downloads.
        info.trackName = track.title;
        info.trackUrl = track.streamUrl;
        info.artworkUrl = track.getArtworkUrl(ArtworkSize.CROP);
        info.duration = track.duration;

        downloader.startDownload(info);
    }
}
