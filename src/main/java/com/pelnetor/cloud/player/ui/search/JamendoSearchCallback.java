/*
 * Retrofit callback for one page of search results, delivered as a JSON string. On success it
 * hides the progress, advances the pager's page index and builds an MTrack for each entry of the
 * results array. It then shows the list, or shows an error if anything in the page fails to parse.
 * A network failure hides the progress and shows the error without advancing the page.
 */
package com.pelnetor.cloud.player.ui.search;

import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.domain.model.MUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Parses a jamendo search page into MTrack objects and shows them in the pager's view.
 */
final class JamendoSearchCallback implements Callback<String> {

    /**
     * Holds the shared view and the page counter that this callback updates.
     */
    final JamendoSearchPager pager;

    JamendoSearchCallback(JamendoSearchPager pager) {
        this.pager = pager;
    }

    @Override
    public final void success(String data, Response response) {
        pager.view.hideProgress();
        // The page counter advances before parsing, so a page that fails to parse still counts and
        // is not requested again.
        pager.pageIndex++;
        List<MTrack> results = new ArrayList<MTrack>();
        // Any missing key or malformed JSON aborts the whole page: showError, not showTracks.
        try {
            JSONObject root = new JSONObject(data);
            JSONArray array = root.getJSONArray("results");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                MTrack track = new MTrack();
                track.id = o.getString("id");

                MUser user = new MUser();
                // The artist name also fills the user, so user and artist always match for these
                // tracks.
                user.username = o.getString("artist_name");
                track.user = user;

                track.artist = o.getString("artist_name");
                track.album = o.getString("album_name");
                track.title = o.getString("name");
                // Every parsed track is marked streamable and, further down, infoGotten, whatever
                // the page says.
                track.streamable = true;
                // Duration arrives in seconds and is stored in milliseconds, e.g. 215 becomes
                // 215000.
                track.duration = o.getInt("duration") * 1000;
                // audio becomes the stream address, audiodownload the download address and
                // shareurl the permalink.
                track.streamUrl = o.getString("audio");
                track.downloadUrl = o.getString("audiodownload");
                track.permalinkUrl = o.getString("shareurl");
                track.infoGotten = true;

                results.add(track);
            }

            // Tracks are shown only after the whole array has parsed.
            pager.view.showTracks(results);
        } catch (Exception e) { e.printStackTrace(); pager.view.showError(RetrofitError.unexpectedError(response.getUrl(), e)); }

        // results.size() here counts only tracks parsed before any failure.
        timber.log.Timber.d("Number of results: " + results.size());
    }

    @Override
    public final void failure(RetrofitError error) {
        pager.view.hideProgress();
        // pageIndex is left unchanged here, so asking again repeats the same page.
        pager.view.showError(error);
    }
}
