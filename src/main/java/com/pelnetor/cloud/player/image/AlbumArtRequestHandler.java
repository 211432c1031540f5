/*
 * Serves Picasso requests for URIs with the "album" scheme by searching for artwork by album name
 * and then downloading the returned image URL. canHandleRequest accepts a request only when it has
 * the album scheme and AppSettings allows network use. load reads the name from the query
 * parameter, asks ApiClient's search service for matching tracks, takes the first result's
 * high-resolution artwork URL and streams it through the held Downloader. Any exception along the
 * way is logged and turned into a null result.
 */
package com.pelnetor.cloud.player.image;

import android.content.Context;
import android.net.Uri;

import com.pelnetor.cloud.player.common.MeloCloudApplication;
import com.pelnetor.cloud.player.domain.api.ApiClient;
import com.pelnetor.cloud.player.domain.model.MSearchInfoResponse;
import com.pelnetor.cloud.player.settings.AppSettings;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso.LoadedFrom;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.squareup.picasso.RequestHandler.Result;
import com.squareup.picasso.Downloader;

import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public final class AlbumArtRequestHandler extends RequestHandler {

    /**
     * This must match the parameter name that ArtworkUris.buildAlbumUri writes, or load gets no
     * album name.
     */
    private final static String KEY_ALBUM_ARTWORK = "KEY_ALBUM_ARTWORK";

    /**
     * Creates an AlbumArtRequestHandler with a network downloader.
     */
    public static AlbumArtRequestHandler create(Context context) {
        return new AlbumArtRequestHandler(new OkHttpDownloader(context));
    }

    private final Downloader downloader;

    private AlbumArtRequestHandler(Downloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return ("album".equals(data.uri.getScheme())) && AppSettings.getInstance().isNetworkAllowed(MeloCloudApplication.getAppContext());
    }

    @Override
    public Result load(Request data, int networkPolicy) throws IOException {
        //Extract the album name from our uri
        String albumName = data.uri.getQueryParameter(KEY_ALBUM_ARTWORK);

        Timber.d("AlbumName: " + albumName);

        //Get album artwork
        String coverArtLarge = "";

        try {
            ApiClient api = ApiClient.getInstance();
            MSearchInfoResponse result = api.itunesService.searchTracks(albumName);
            Timber.d(result.toString());

            // The artwork URL is replaced only when the search reports at least one result, and
            // then only the first result is used.
            if(result != null && result.resultCount > 0 && result.results != null){
                //Assign result album art
                coverArtLarge = result.results.get(0).getArtworkUrlHighResolution(MeloCloudApplication.getAppContext());
            }

            // The network policy that Picasso passed in is handed to the downloader unchanged.
            InputStream is = downloader.load(Uri.parse(coverArtLarge), networkPolicy).getInputStream();

            if (is == null) {
                return null;
            }


            return new Result(is, LoadedFrom.NETWORK);

        }catch (Exception e){
            // A failed lookup, parse or download is logged at debug level and reported to Picasso
            // as null rather than thrown.
            Timber.d(e.toString());
            return null;
        }

    }
}
