/*
 * Wraps a NativeAdWrapperAdapter in a header-capable RecyclerView adapter and exposes the wrapped
 * adapter's item ids and fast-scroll section labels. Each lookup passes the position to the
 * delegate unchanged.
 */
package com.pelnetor.cloud.player.ui.adapter;

import com.pelnetor.cloud.player.ui.fastscroll.SectionCharProvider;
import com.pelnetor.cloud.player.ui.fastscroll.SectionTextProvider;

import standin.header.HeaderViewRecyclerAdapter;

/**
 * Wraps an adapter with stable ids, taking item ids and section lookups from the wrapped adapter.
 */
public final class SectionedWrapperAdapter<T extends NativeAdWrapperAdapter> extends HeaderViewRecyclerAdapter<T>
        implements SectionTextProvider, SectionCharProvider {

    private final T delegate;

    public SectionedWrapperAdapter(T wrapperAdapter) {
        super(wrapperAdapter);
        // Stable ids must be declared before any observer is registered, because RecyclerView's
        // setHasStableIds throws once the adapter has observers. This is why the call sits in the
        // constructor, before the adapter can be attached.
        setHasStableIds(true);
        delegate = wrapperAdapter;
    }

    @Override
    public long getItemId(int position) {
        return delegate.getItemId(position);
    }

    @Override
    public Character getSectionChar(int position) {
        return delegate.getSectionChar(position);
    }

    @Override
    public String getSectionText(int position) {
        return delegate.getSectionText(position);
    }
}
