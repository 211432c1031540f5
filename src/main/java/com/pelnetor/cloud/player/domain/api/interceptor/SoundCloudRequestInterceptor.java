/*
 * Appends the client id, a page size of 40 and linked partitioning to every SoundCloud request.
 */
package com.pelnetor.cloud.player.domain.api.interceptor;

import retrofit.RequestInterceptor;

public final class SoundCloudRequestInterceptor implements RequestInterceptor {
    @Override
    public final void intercept(RequestFacade request) {
        request.addQueryParam("client_id", "YOUR_SOUNDCLOUD_CLIENT_ID");
        request.addQueryParam("limit", "40");
        request.addQueryParam("linked_partitioning", "1");
    }
}
