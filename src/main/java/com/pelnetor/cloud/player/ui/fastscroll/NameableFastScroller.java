/*
 * Square 100-by-100 bubble that shows the upper-cased section character from a SectionCharProvider
 * adapter, at text size 50.
 */
package com.pelnetor.cloud.player.ui.fastscroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

@SuppressLint("ViewConstructor")
public final class NameableFastScroller extends FastScroller {

    public NameableFastScroller(final Context context) {
        super(context);
    }

    @Override
    final String getIndicatorText(final Integer position,
                                  final RecyclerView.Adapter adapter) {
        // The Character is unboxed for toUpperCase, so a null returned by the adapter throws
        // NullPointerException.
        Character s = ((SectionCharProvider) adapter).getSectionChar(position);
        return String.valueOf(Character.toUpperCase(s));
    }

    @Override
    final int getIndicatorHeight() {
        return 100;
    }

    @Override
    final int getIndicatorWidth() {
        return 100;
    }

    @Override
    final void checkAdapter(final RecyclerView.Adapter adapter) {
        if (!(adapter instanceof SectionCharProvider)) {
            throw new AdapterTypeException("INameableAdapter");
        }
    }

    @Override
    final int getTextSize() {
        return 50;
    }

}
