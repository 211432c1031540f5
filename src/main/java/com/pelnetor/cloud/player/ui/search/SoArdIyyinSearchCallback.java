/*
 * Turns one JSON results page into tracks for the pager's view. On success it hides progress,
 * counts the page on the shared pager, then builds an MTrack for each entry of the data array and
 * hands the finished list to showTracks. Any parse failure reports an unexpected error for the
 * response URL instead. A network failure only hides progress and shows the error. pager.view must
 * be set before a response arrives.
 */
package com.pelnetor.cloud.player.ui.search;

import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.domain.model.MUser;
import com.pelnetor.cloud.player.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Parses a SoArdIyyin search page into MTrack objects, taking audio details from each song's audition
 * list.
 */
final class SoArdIyyinSearchCallback implements Callback<String> {

    /**
     * This is the pager that issued the request; its pageIndex is advanced here and its view
     * receives every result.
     */
    final SoArdIyyinSearchPager pager;

    SoArdIyyinSearchCallback(SoArdIyyinSearchPager pager) {
        this.pager = pager;
    }

    @Override
    public final void success(String data, Response response) {
        // hideProgress runs before parsing, so the spinner stops even when the page fails to
        // parse.
        pager.view.hideProgress();
        // Counted before parsing, so a page that fails to parse is not requested again.
        pager.pageIndex++;
        List<MTrack> results = new ArrayList<MTrack>();
        try {
            // A missing key or a wrong type throws here or further down, so one bad entry drops
            // the whole page and showTracks never gets a partial list.
            JSONObject root = new JSONObject(data);
            JSONArray array = root.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                MTrack track = new MTrack();
                track.id = o.getString("song_id");

                MUser user = new MUser();
                user.username = o.getString("singer_name");
                track.user = user;

                track.artist = o.getString("singer_name");
                track.album = o.getString("album_name");
                track.title = o.getString("song_name");
                track.streamable = true;
                // Use the last entry of the audition list
                JSONArray auditions = o.getJSONArray("audition_list");
                // An empty audition_list gives index -1, which throws: the page shows an error.
                JSONObject audition = auditions.getJSONObject(auditions.length() - 1);
                // Duration comes as a string here, unlike the other sources' seconds, so it goes
                // through parseDuration.
                track.duration = StringUtils.parseDuration(audition.getString("duration"));
                // One URL serves as permalink, stream and download link alike.
                track.permalinkUrl = audition.getString("url");
                track.streamUrl = audition.getString("url");
                track.downloadUrl = audition.getString("url");
                track.infoGotten = true;

                results.add(track);
            }

            // Reached only when every entry parsed; an empty data array still calls showTracks,
            // with an empty list.
            pager.view.showTracks(results);
        } catch (Exception e) { e.printStackTrace(); pager.view.showError(RetrofitError.unexpectedError(response.getUrl(), e)); }

        // results.size() counts only tracks parsed before any failure.
        timber.log.Timber.d("Number of results: " + results.size());
    }

    @Override
    public final void failure(RetrofitError error) {
        pager.view.hideProgress();
        // Progress is hidden first, so the error never shows under a spinner.
        pager.view.showError(error);
    }
}
