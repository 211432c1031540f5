/*
 * Retrofit callback for the album screen's online track search. A successful response is cast to
 * MSearchInfoResponse, its first result supplies a high-resolution artwork URL, and the activity
 * loads that URL as the cover with the album placeholder.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.net.Uri;

import com.pelnetor.cloud.player.domain.model.MSearchInfoResponse;
import com.pelnetor.cloud.player.domain.model.MTrackInfo;
import com.pelnetor.cloud.player.image.PlaceholderResources;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class AlbumArtworkSearchCallback implements Callback {

    final AlbumDetailActivity activity;

    AlbumArtworkSearchCallback(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object result, Response response) {
        MSearchInfoResponse searchResponse = (MSearchInfoResponse) result;
        // With zero results a default MTrackInfo takes the first result's place, so loadCover is
        // still called with whatever URL that default object yields.
        MTrackInfo mTrack = new MTrackInfo();
        if (searchResponse.results.size() > 0)
            mTrack = searchResponse.results.get(0);
        activity.loadCover(Uri.parse(mTrack.getArtworkUrlHighResolution(activity)), PlaceholderResources.getAlbumPlaceholder());
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
