/*
 * Bus event carrying an action code, with an optional source name and position.
 */
package com.pelnetor.cloud.player.domain.model.bus;

/**
 * Posted when stored data changed. mAction: 0 playlists or online database, 4 an item deleted
 * or its tags saved (mFrom names the source, mIndex the position), 5 play history.
 */
public class DataBaseChangedEvent {
    public int mAction;
    public String mFrom;
    public int mIndex;

    /**
     * Leaves mFrom null and mIndex at 0; action 4 needs the three-argument form.
     */
    public DataBaseChangedEvent(int action) {
        this.mAction = action;
    }

    public DataBaseChangedEvent(int action, String from, int index) {
        this.mAction = action;
        this.mFrom = from;
        this.mIndex = index;
    }
}
