/*
 * Holder for a section header row; it finds the title TextView inside the inflated layout by the
 * id it is given.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public final class SectionViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;

    public SectionViewHolder(View v, int textResourceId) {
        super(v);
        this.textView = (TextView) v.findViewById(textResourceId);
    }
}
