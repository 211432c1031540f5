package com.pelnetor.cloud.player.image;

import android.content.Context;
import android.net.Uri;

import com.pelnetor.cloud.player.common.MeloCloudApplication;
import com.pelnetor.cloud.player.domain.api.ApiClient;
import com.pelnetor.cloud.player.domain.model.MSearchInfoResponse;
import com.pelnetor.cloud.player.settings.AppSettings;
import com.squareup.b.ai;
import com.squareup.b.ap;
import com.squareup.b.az;
import com.squareup.b.bc;
import com.squareup.b.bd;
import com.squareup.b.v;

import java.io.IOException;
import java.io.InputStream;

import logging.Logger;

/**
 * Serves "album" scheme URIs built by ArtworkUris.buildAlbumUri, looking the album up by name
 * before downloading its artwork.
 */
public final class AlbumArtRequestHandler extends bc {

    /**
     * Must match the query key used in ArtworkUris.buildAlbumUri, or the album name reads back as
     * null.
     */
    private final static String KEY_ALBUM_ARTWORK = "KEY_ALBUM_ARTWORK";

    /**
     * Creates an AlbumArtRequestHandler with a network downloader.
     */
    public static AlbumArtRequestHandler create(Context context) {
        return new AlbumArtRequestHandler(new ai(context, (byte) 0));
    }

    private final v downloader;

    private AlbumArtRequestHandler(v downloader) {
        this.downloader = downloader;
    }

    @Override
    public boolean a(az data) {
        // Accepts a request only when the scheme is "album" and the settings allow network use for
        // the current context.
        return ("album".equals(data.d.getScheme())) && AppSettings.getInstance().isNetworkAllowed(MeloCloudApplication.getAppContext());
    }

    @Override
    public bd a(az data, int networkPolicy) throws IOException {
        //Extract the album name from our uri
        String albumName = data.d.getQueryParameter(KEY_ALBUM_ARTWORK);

        Logger.d("AlbumName: " + albumName);

        //Get album artwork
        String coverArtLarge = "";

        // Any exception from the search or the download is logged and turned into a null result,
        // so callers never see it thrown.
        try {
            ApiClient api = ApiClient.getInstance();
            MSearchInfoResponse result = api.itunesService.searchTracks(albumName);
            Logger.d(result.toString());

            // Only the first search result's artwork is used; with no results the URL keeps its
            // initial value.
            if(result != null && result.resultCount > 0 && result.results != null){
                //Assign result album art
                coverArtLarge = result.results.get(0).getArtworkUrlHighResolution(MeloCloudApplication.getAppContext());
            }

            InputStream is = downloader.a(Uri.parse(coverArtLarge), networkPolicy).a;

            // A null stream is reported as a null result rather than an error.
            if (is == null) {
                return null;
            }


            return new bd(is, ap.NETWORK);

        }catch (Exception e){
            Logger.d(e.toString());
            return null;
        }

    }
}
