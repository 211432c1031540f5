/*
 * Receives one typed SoundCloud results page and passes its collection straight to the pager's
 * view, advancing the pager's page counter; a failure only stops the progress indicator and
 * reports the error.
 */
package com.pelnetor.cloud.player.ui.search;

import com.pelnetor.cloud.player.domain.model.MSearchResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows one SoundCloud results page. Unlike the other callbacks, it receives an already typed
 * response.
 */
final class SoundCloudSearchCallback implements Callback<MSearchResponse> {

    /**
     * The shared pager; its view must already have been set through setView.
     */
    final SoundCloudSearchPager pager;

    SoundCloudSearchCallback(SoundCloudSearchPager pager) {
        this.pager = pager;
    }

    @Override public final void success(MSearchResponse result, Response response) {
        pager.pageIndex++;
        pager.view.hideProgress();
        // A null response still counts as a loaded page but shows nothing.
        if (result != null) pager.view.showTracks(result.collection);
    }

    @Override public final void failure(RetrofitError error) {
        pager.view.hideProgress();
        pager.view.showError(error);
    }
}
