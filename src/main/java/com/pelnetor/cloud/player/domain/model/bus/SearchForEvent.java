/*
 * Bus event carrying a query for the search screen to run.
 */
package com.pelnetor.cloud.player.domain.model.bus;

/**
 * Tells the search screen to run the query.
 */
public class SearchForEvent {
    public String query;

    public SearchForEvent(String query) {
        this.query = query;
    }
}
