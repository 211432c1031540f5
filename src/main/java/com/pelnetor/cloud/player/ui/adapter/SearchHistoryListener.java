/*
 * A one-method callback; SearchHistoryAdapter calls it with the keyword text of a tapped row.
 */
package com.pelnetor.cloud.player.ui.adapter;

/**
 * Receives the keyword of the search history entry the user picked.
 */
public interface SearchHistoryListener {
    void onSearchHistoryPicked(String keyword);
}
