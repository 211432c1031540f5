/*
 * Declares the iTunes search call in two forms: a blocking one that returns the parsed response or
 * throws RetrofitError, and one that hands the result to a callback.
 */
package com.pelnetor.cloud.player.domain.api.service;

import com.pelnetor.cloud.player.domain.model.MSearchInfoResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.http.GET;
import retrofit.http.Query;

public interface iTunesService {
    @GET("/search")
    public MSearchInfoResponse searchTracks(@Query("term") String term) throws RetrofitError;

    @GET("/search")
    public void searchTracks(@Query("term") String term, Callback<MSearchInfoResponse> callback);
}
