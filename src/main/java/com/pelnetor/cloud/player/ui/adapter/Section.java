/*
 * Section header: its title, the wrapped-list index it precedes, and its combined-list position,
 * which setSections fills in.
 */
package com.pelnetor.cloud.player.ui.adapter;

public final class Section {

    int originalPosition;
    int position;
    CharSequence title;

    public Section(int originalPosition, CharSequence sectionTitle) {
        this.originalPosition = originalPosition;
        this.title = sectionTitle;
    }
}
