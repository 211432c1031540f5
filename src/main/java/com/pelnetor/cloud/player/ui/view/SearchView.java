/*
 * Callbacks that the search code drives; the shown callbacks always call hideProgress before they
 * deliver a track list or an error.
 */
package com.pelnetor.cloud.player.ui.view;

import com.pelnetor.cloud.player.domain.model.MTrack;

import java.util.List;

import retrofit.RetrofitError;

/**
 * The screen that shows the online search results of SearchPresenter and its pagers.
 */
public interface SearchView extends BaseView {
    void showEmptySearch();

    void showTracks(List<MTrack> tracks);

    void showProgress();

    void hideProgress();

    void showError(RetrofitError error);
}
