/*
 * Retrofit callback that receives the artist-info response as a raw string, parses it with the
 * app's JsonParser into MArtistInfoResponse, and when a non-empty biography is present renders it
 * as HTML in the activity's artist text view.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;

import com.pelnetor.cloud.player.domain.model.lastfm.MArtistInfoResponse;
import com.pelnetor.cloud.player.util.JsonParser;
import com.pelnetor.cloud.player.util.TrackUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class ArtistBioCallback implements Callback {

    final ArtistDetailActivity activity;

    ArtistBioCallback(ArtistDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object result, Response response) {
        String responseString = (String) result;
        // An IllegalStateException from parsing or display is swallowed, leaving the text view as
        // it was.
        try {
            MArtistInfoResponse artistInfo = JsonParser.getInstance().fromJson(responseString, MArtistInfoResponse.class);
            // The artist, its bio or the content may each be missing; any null or empty value
            // leaves the existing text untouched.
            if (artistInfo.artist != null && artistInfo.artist.bio != null && !TextUtils.isEmpty(artistInfo.artist.bio.content)) {
                // The bio is passed through TrackUtils.formatHtml before Html.fromHtml turns it
                // into styled text.
                String content = TrackUtils.formatHtml(artistInfo.artist.bio.content);
                activity.tvArtist.setText(Html.fromHtml(content));
                // Start gravity aligns the loaded bio to the leading edge, replacing the view's
                // previous gravity.
                activity.tvArtist.setGravity(Gravity.START);
            }
        } catch (IllegalStateException ignored) {

        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
