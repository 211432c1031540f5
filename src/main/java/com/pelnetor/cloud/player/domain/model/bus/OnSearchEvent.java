/*
 * Bus event carrying a query for the main screen's online search.
 */
package com.pelnetor.cloud.player.domain.model.bus;

/**
 * Asks the main screen to search online for the query.
 */
public class OnSearchEvent {
    public String query;

    public OnSearchEvent(String query) {
        this.query = query;
    }
}
