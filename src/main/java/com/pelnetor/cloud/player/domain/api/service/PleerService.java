/*
 * Retrofit declaration of the Pleer track search; the response text reaches the callback
 * asynchronously.
 */
package com.pelnetor.cloud.player.domain.api.service;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Pleer track search by page index; the body is JSON text with a "tracks" array.
 */
public interface PleerService {
    /**
     * Paged by page number rather than by result offset.
     */
    @GET("/index.php?method=tracks_search")
    public void search(@Query("page") int page, @Query("query") String query, Callback<String> callback);
}
