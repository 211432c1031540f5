package com.pelnetor.cloud.player.ui.adapter;

/**
 * Receives the current search text each time it changes.
 */
public interface SearchQueryListener {
    void onSearchQueryChanged(String query);
}
