/*
 * Serves Picasso requests for URIs with the "artist" scheme by fetching artist info as JSON from
 * ApiClient's lastfmService, picking the image of size "mega" and downloading it. canHandleRequest
 * checks each request against the scheme and the artist image network policy in AppSettings,
 * compared with the connection type that NetworkUtils reports. load then reads the name from the
 * query parameter, parses the JSON with JsonParser and streams the image through the held
 * Downloader. Exceptions are logged and yield a null result.
 */
package com.pelnetor.cloud.player.image;

import android.content.Context;
import android.net.Uri;

import com.pelnetor.cloud.player.common.MeloCloudApplication;
import com.pelnetor.cloud.player.domain.api.ApiClient;
import com.pelnetor.cloud.player.domain.model.lastfm.MArtistInfoResponse;
import com.pelnetor.cloud.player.settings.AppSettings;
import com.pelnetor.cloud.player.util.JsonParser;
import com.pelnetor.cloud.player.util.NetworkUtils;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso.LoadedFrom;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.squareup.picasso.RequestHandler.Result;
import com.squareup.picasso.Downloader;

import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public final class ArtistImageRequestHandler extends RequestHandler {

    /**
     * This must match the parameter name that ArtworkUris.buildArtistUri writes.
     */
    private final static String KEY_ARTIST_NAME = "KEY_ARTIST_NAME";

    /**
     * Creates an ArtistImageRequestHandler with a network downloader.
     */
    public static ArtistImageRequestHandler create(Context context) {
        return new ArtistImageRequestHandler(new OkHttpDownloader(context));
    }

    private final Downloader downloader;

    private ArtistImageRequestHandler(Downloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        if (!"artist".equals(data.uri.getScheme())) {
            return false;
        }
        AppSettings settings = AppSettings.getInstance();
        Context context = MeloCloudApplication.getAppContext();
        // A policy of "None" turns artist image loading off whatever the connection.
        if (settings.getArtistImageNetworkPolicy().equals("None")) {
            return false;
        }
        // Allowed when not connected, or when the current connection type is one the settings allow
        String connectionType = NetworkUtils.getConnectionType(context);
        // contains() is a substring test, so one policy string can name several connection types
        // and accepts a request on any of them.
        return connectionType.equals("Not Connected") || settings.getArtistImageNetworkPolicy().contains(connectionType);
    }

    @Override
    public Result load(Request data, int networkPolicy) throws IOException {
        //Extract the artist name from our uri
        String artistName = data.uri.getQueryParameter(KEY_ARTIST_NAME);

        Timber.d("ArtistName: " + artistName);

        //Get artist image from last.fm
        String artistImageUrl = "";

        try {
            ApiClient api = ApiClient.getInstance();
            // The service returns raw JSON text, which is parsed into MArtistInfoResponse on the
            // next line.
            String json = api.lastfmService.getArtistInfoSync(artistName);

            MArtistInfoResponse result = JsonParser.getInstance().fromJson(json, MArtistInfoResponse.class);
            Timber.d(result.toString());

            // The URL changes only when the parsed artist has an image of size "mega"; otherwise
            // it keeps its initial value.
            if(json != null && result.artist != null && result.artist.hasImageUrlOfSize("mega")){
                //Assign result artist image
                artistImageUrl = result.artist.getImageFromSize("mega").url;
            }

            // Picasso's network policy is forwarded to the downloader unchanged.
            InputStream is = downloader.load(Uri.parse(artistImageUrl), networkPolicy).getInputStream();

            if (is == null) {
                return null;
            }


            return new Result(is, LoadedFrom.NETWORK);

        }catch (Exception e){
            // Any failure is logged at debug level and reported as null instead of being thrown.
            Timber.d(e.toString());
            return null;
        }

    }
}
