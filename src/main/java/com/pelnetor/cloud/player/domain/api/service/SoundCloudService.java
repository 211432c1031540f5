/*
 * Retrofit declaration of the SoundCloud track search, parsed by the converter straight into
 * MSearchResponse.
 */
package com.pelnetor.cloud.player.domain.api.service;

import com.pelnetor.cloud.player.domain.model.MSearchResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Searches SoundCloud tracks; the page size and linked partitioning come from the request
 * interceptor.
 */
public interface SoundCloudService {
    /**
     * Offset counts tracks already fetched, not pages.
     */
    @GET("/tracks")
    public void searchTracks(@Query("q") String query, @Query("offset") int offset, Callback<MSearchResponse> callback);
}
