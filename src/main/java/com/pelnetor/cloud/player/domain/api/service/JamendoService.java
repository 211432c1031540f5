/*
 * Retrofit declaration of the Jamendo track search; the response text reaches the callback
 * asynchronously.
 */
package com.pelnetor.cloud.player.domain.api.service;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Jamendo track search, 40 results per page; the body is JSON text with a "results" array.
 */
public interface JamendoService {
    /**
     * Offset counts results, so page n starts at n * 40: the third page is offset 80.
     */
    @GET("/tracks/?limit=40")
    public void search(@Query("search") String query, @Query("offset") int offset, Callback<String> callback);
}
