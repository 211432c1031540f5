/*
 * Adds fixed query parameters to every last.fm request: JSON format, a limit of 10, autocorrection
 * and the API key.
 */
package com.pelnetor.cloud.player.domain.api.interceptor;

import retrofit.RequestInterceptor;

public final class LastfmRequestInterceptor implements RequestInterceptor {
    @Override
    public final void intercept(RequestFacade request) {
        request.addQueryParam("format", "json");
        request.addQueryParam("limit", "10");
        request.addQueryParam("autocorrect", "1");
        request.addQueryParam("api_key", "YOUR_LASTFM_API_KEY");
    }
}
