/*
 * A SelectableAdapter that also answers the fast scroller's section text and section character
 * queries, with empty defaults for all of them. A subclass overrides only what its list needs;
 * whatever it leaves alone reports no items, no holder and no section.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pelnetor.cloud.player.ui.fastscroll.SectionCharProvider;
import com.pelnetor.cloud.player.ui.fastscroll.SectionTextProvider;

/**
 * Adapter with empty defaults for its items and section lookups
 */
public class SelectableSectionAdapter<VH extends RecyclerView.ViewHolder> extends SelectableAdapter<VH>
        implements SectionTextProvider, SectionCharProvider {

    public String sectionTitle;

    /**
     * With zero items nothing is bound, so subclasses that show rows must override the count and
     * view holder creation.
     */
    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Binds nothing, so a subclass that shows rows fills them in here.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
    }

    /**
     * A null section text or char means no section, so fast-scroll callers must accept null.
     */
    @Override
    public String getSectionText(int position) {
        return null;
    }

    @Override
    public Character getSectionChar(int position) {
        // The boxed Character return type is what lets this default be null rather than a
        // character.
        return null;
    }
}
