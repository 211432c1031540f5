package com.pelnetor.cloud.player.image;

import android.content.Context;
import android.net.Uri;

import com.pelnetor.cloud.player.common.MeloCloudApplication;
import com.pelnetor.cloud.player.domain.api.ApiClient;
import com.pelnetor.cloud.player.domain.model.lastfm.MArtistInfoResponse;
import com.pelnetor.cloud.player.settings.AppSettings;
import com.pelnetor.cloud.player.util.JsonParser;
import com.pelnetor.cloud.player.util.NetworkUtils;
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
 * Serves "artist" scheme URIs built by ArtworkUris.buildArtistUri, looking the artist up on
 * last.fm and downloading the "mega" sized image.
 */
public final class ArtistImageRequestHandler extends bc {

    /**
     * Must match the query key used in ArtworkUris.buildArtistUri, or the artist name reads back
     * as null.
     */
    private final static String KEY_ARTIST_NAME = "KEY_ARTIST_NAME";

    /**
     * Creates an ArtistImageRequestHandler with a network downloader.
     */
    public static ArtistImageRequestHandler create(Context context) {
        return new ArtistImageRequestHandler(new ai(context, (byte) 0));
    }

    private final v downloader;

    private ArtistImageRequestHandler(v downloader) {
        this.downloader = downloader;
    }

    @Override
    public boolean a(az data) {
        if (!"artist".equals(data.d.getScheme())) {
            return false;
        }
        AppSettings settings = AppSettings.getInstance();
        Context context = MeloCloudApplication.getAppContext();
        // A setting of "None" turns artist images off for every connection type, including none.
        if (settings.getArtworkDownloadNetworks().equals("None")) {
            return false;
        }
        // Allowed when not connected, or when the current connection type is one the settings allow
        String connectionType = NetworkUtils.getConnectionType(context);
        // contains() is a substring test on the setting text, so any setting that includes the
        // connection type's name allows the request.
        return connectionType.equals("Not Connected") || settings.getArtworkDownloadNetworks().contains(connectionType);
    }

    @Override
    public bd a(az data, int networkPolicy) throws IOException {
        //Extract the artist name from our uri
        String artistName = data.d.getQueryParameter(KEY_ARTIST_NAME);

        Logger.d("ArtistName: " + artistName);

        //Get artist image from last.fm
        String artistImageUrl = "";

        // Any exception from the lookup, JSON parsing or download is logged and turned into a null
        // result instead of being thrown.
        try {
            ApiClient api = ApiClient.getInstance();
            String json = api.lastfmService.getArtistInfoSynchorus(artistName);

            MArtistInfoResponse result = JsonParser.getInstance().fromJson(json, MArtistInfoResponse.class);
            Logger.d(result.toString());

            // Only a "mega" sized image is used; an artist without one keeps the initial URL.
            if(json != null && result.artist != null && result.artist.hashImageUrl("mega")){
                //Assign result artist image
                artistImageUrl = result.artist.getImageFromSize("mega").url;
            }

            InputStream is = downloader.a(Uri.parse(artistImageUrl), networkPolicy).a;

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
