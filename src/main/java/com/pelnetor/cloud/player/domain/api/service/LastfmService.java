/*
 * Retrofit declarations of the Last.fm artist info and track search calls, in blocking and
 * callback forms.
 */
package com.pelnetor.cloud.player.domain.api.service;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Last.fm calls; each body comes back as the raw JSON text.
 */
public interface LastfmService {
    /**
     * Blocks until the reply arrives and throws RetrofitError on failure, so it must run off the
     * main thread.
     */
    @GET("/?method=artist.getinfo")
    public String getArtistInfoSync(@Query("artist") String artist) throws RetrofitError;

    @GET("/?method=artist.getinfo")
    public void getArtistInfo(@Query("artist") String artist, Callback<String> callback);

    /**
     * The method name comes from the caller and is sent as the method query parameter.
     */
    @GET("/")
    public void searchTrack(@Query("method") String method, @Query("track") String track, Callback<String> callback);
}
