/*
 * Retrofit declaration of the so.ard.iyyin song search; the response text reaches the callback
 * asynchronously.
 */
package com.pelnetor.cloud.player.domain.api.service;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Song search of so.ard.iyyin by page index; the body is JSON text with a "data" array.
 */
public interface SoArdIyyinService {
    /**
     * Paged by page number, with the search text sent as q.
     */
    @GET("/s/song_with_out")
    public void search(@Query("page") int page, @Query("q") String query, Callback<String> callback);
}
