/*
 * Turns a JSON search response into tracks for the pager's view. On success it hides the progress
 * indicator, advances the pager's page, builds one MTrack per entry of the "tracks" array and
 * hands the list to the view. On a network failure it hides progress and shows the error. It reads
 * and writes the pager's package-private fields directly, so the pager's view must be set before a
 * request returns.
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

final class PleerSearchCallback implements Callback<String> {
    final PleerSearchPager pager;

    PleerSearchCallback(PleerSearchPager pager) {
        this.pager = pager;
    }

    @Override
    public final void success(String data, Response response) {
        pager.view.hideProgress();
        // Advanced before parsing, so the page counts as used even when parsing then fails.
        pager.pageIndex++;
        List<MTrack> results = new ArrayList<MTrack>();
        // Any missing key aborts the whole page and shows an error instead. This source supplies
        // no album name.
        try {
            JSONObject root = new JSONObject(data);
            JSONArray array = root.getJSONArray("tracks");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                MTrack track = new MTrack();
                track.id = o.getString("id");

                MUser user = new MUser();
                // The artist string fills both the uploader name and the artist field.
                user.username = o.getString("artist");
                track.user = user;

                track.artist = o.getString("artist");
                track.title = o.getString("track");
                track.streamable = true;
                // Length is scaled by 1000, so a length of 215 gives 215000.
                track.duration = o.getInt("length") * 1000;
                track.streamUrl = o.getString("file");
                track.permalinkUrl = o.getString("link");
                track.originalContentSize = o.getLong("size");
                track.infoGotten = true;
                track.isPleer = true;

                results.add(track);
            }

            pager.view.showTracks(results);
        } catch (Exception e) { e.printStackTrace(); pager.view.showError(RetrofitError.unexpectedError(response.getUrl(), e)); }
    }

    @Override
    public final void failure(RetrofitError error) {
        pager.view.hideProgress();
        pager.view.showError(error);
    }
}
