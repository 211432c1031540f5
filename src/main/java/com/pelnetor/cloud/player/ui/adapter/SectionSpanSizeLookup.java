/*
 * Grid span lookup that makes each SectionedAdapter header fill a whole row, using the layout
 * manager's current span count, while every other item takes one span.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.support.v7.widget.GridLayoutManager;

final class SectionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SectionedAdapter adapter;
    final GridLayoutManager layoutManager;

    SectionSpanSizeLookup(SectionedAdapter adapter, GridLayoutManager layoutManager) {
        super();
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int getSpanSize(int position) {
        return adapter.isSectionPosition(position) ? layoutManager.getSpanCount() : 1;
    }
}
