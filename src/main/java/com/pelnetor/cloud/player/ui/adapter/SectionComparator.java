/*
 * Orders sections by ascending originalPosition, which setSections needs so each header shifts
 * only the sections after it by one. Equal positions compare as 0, and comparing instead of
 * subtracting keeps large values from overflowing.
 */
package com.pelnetor.cloud.player.ui.adapter;

import java.util.Comparator;

final class SectionComparator implements Comparator<Section> {
    final SectionedAdapter adapter;

    SectionComparator(SectionedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int compare(Section section1, Section section2) {
        int comparison;
        int originalPosition1 = section1.originalPosition;
        int originalPosition2 = section2.originalPosition;
        if (originalPosition1 == originalPosition2) {
            comparison = 0;
        } else {
            comparison = originalPosition1 < originalPosition2 ? -1 : 1;
        }
        return comparison;
    }
}
