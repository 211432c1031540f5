package com.pelnetor.cloud.player.ui.adapter;

import java.util.Comparator;

/**
 * Orders sections by ascending originalPosition, and equal positions compare equal. setSections
 * depends on this order to compute positions.
 */
final class SectionComparator implements Comparator {
    final SectionedAdapter adapter;

    SectionComparator(SectionedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        int comparison;
        int originalPosition1 = ((Section) obj1).originalPosition;
        int originalPosition2 = ((Section) obj2).originalPosition;
        if (originalPosition1 == originalPosition2) {
            comparison = 0;
        } else {
            comparison = originalPosition1 < originalPosition2 ? -1 : 1;
        }
        return comparison;
    }
}
