/*
 * A plain RecyclerView subclass with only the two-argument constructor, which is the one the
 * layout inflater calls when the view is declared in XML.
 */
package com.pelnetor.cloud.player.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView of the folder browser. Its callers hide and show it themselves when the folder
 * is empty, so it adds only the layout constructor.
 */
public class EmptyRecyclerView extends RecyclerView {

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
