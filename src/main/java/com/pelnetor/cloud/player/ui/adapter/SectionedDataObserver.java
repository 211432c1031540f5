package com.pelnetor.cloud.player.ui.adapter;

import android.support.v7.widget.RecyclerView;

final class SectionedDataObserver extends RecyclerView.AdapterDataObserver {
    final SectionedAdapter adapter;

    SectionedDataObserver(SectionedAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onChanged() {
        // enabled is set before notifying because getItemCount reads it. If the order were
        // reversed, the notification would see a stale count.
        adapter.enabled = adapter.wrappedAdapter.getItemCount() > 0;
        adapter.notifyDataSetChanged();
    }

    // The ranges below are in the wrapped adapter's positions, and the header positions don't
    // follow inserts or removals, so each range change refreshes the whole list.
    @Override
    public final void onItemRangeChanged(int start, int count) {
        adapter.enabled = adapter.wrappedAdapter.getItemCount() > 0;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemRangeInserted(int start, int count) {
        adapter.enabled = adapter.wrappedAdapter.getItemCount() > 0;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemRangeRemoved(int start, int count) {
        adapter.enabled = adapter.wrappedAdapter.getItemCount() > 0;
        adapter.notifyDataSetChanged();
    }
}
