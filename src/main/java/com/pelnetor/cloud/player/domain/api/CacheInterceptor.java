/*
 * Rewrites response headers so OkHttp's cache stores and reuses responses for 60 seconds; the
 * request itself is passed on unchanged.
 */
package com.pelnetor.cloud.player.domain.api;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Marks every network response as cacheable for a minute, so the HTTP cache keeps it whatever
 * the server said.
 */
final class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request()).newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=60")
                .build();
    }
}
