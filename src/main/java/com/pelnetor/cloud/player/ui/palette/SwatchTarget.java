package com.pelnetor.cloud.player.ui.palette;

import android.support.v4.util.Pair;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Holds views to color from one palette swatch. After clear() both lists are null, so a cleared
 * target takes no more pairs.
 */
public final class SwatchTarget {
    // Index of the palette target whose swatch is applied
    protected int swatch = 0;

    // Each view is paired with the kind of swatch color it receives
    protected ArrayList<Pair<View, Integer>> viewColors = new ArrayList<Pair<View, Integer>>();
    protected ArrayList<Pair<TextView, Integer>> textColors = new ArrayList<Pair<TextView, Integer>>();

    public final void clear() {
        this.viewColors.clear();
        this.textColors.clear();
        this.viewColors = null;
        this.textColors = null;
    }
}
