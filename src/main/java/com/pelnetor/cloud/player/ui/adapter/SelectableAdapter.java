/*
 * Tracks multi-selection for track lists in two sparse sets: one keyed by adapter position, one by
 * an original index the caller supplies. toggleSelection flips both and toggleItemSelection flips
 * only the position set; each redraws just the affected row. clearSelections empties both and
 * redraws every row that was selected, and applySelectedForeground paints a row's container to
 * match its state.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.widget.FrameLayout;

import com.pelnetor.melocloud.pro.R;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends BaseTrackAdapter<VH> {

    private static final String TAG = SelectableAdapter.class.getSimpleName();

    /**
     * Only true values are stored; deselecting deletes the key, so size equals the number of
     * selected rows.
     */
    public SparseBooleanArray selectedPositions = new SparseBooleanArray();
    /**
     * Updated only by toggleSelection and clearSelections, so it can drift from selectedPositions
     * when toggleItemSelection is also used.
     */
    public SparseBooleanArray selectedIndices = new SparseBooleanArray();

    /**
     * Convenience method to determine selection state.
     */
    public final boolean isSelected(int position) {
        // Builds the full list on each call, so the cost grows with the number of selected rows.
        return getSelectedPositions().contains(position);
    }

    public final void toggleSelection(int position, int originalPosition) {
        // Selection based on position
        if (selectedPositions.get(position, false)) {
            selectedPositions.delete(position);
        } else {
            selectedPositions.put(position, true);
        }

        // Selection based on originalPosition
        if (selectedIndices.get(originalPosition, false)) {
            selectedIndices.delete(originalPosition);
        } else {
            selectedIndices.put(originalPosition, true);
        }
        notifyItemChanged(position);
    }

    public final void toggleItemSelection(int pos) {
        // toggle the selection where selection is based on position
        if (selectedPositions.get(pos, false)) {
            selectedPositions.delete(pos);
        } else {
            selectedPositions.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    public final void clearSelections() {
        // Taken before clearing, since afterwards there would be nothing left to notify.
        List<Integer> selection = getSelectedPositions();

        selectedPositions.clear();
        selectedIndices.clear();

        // Update the previously selected items
        for (Integer pos : selection) {
            notifyItemChanged(pos);
        }
    }

    public final List<Integer> getSelectedPositions() {
        // SparseBooleanArray keeps keys ascending, so positions come back sorted.
        List<Integer> selection = new ArrayList<>(selectedPositions.size());
        int sel;
        for (int i = 0; i < selectedPositions.size(); i++) {
            sel = selectedPositions.keyAt(i);
            selection.add(sel);
        }
        return selection;
    }

    public static void applySelectedForeground(Context context, boolean selected, FrameLayout itemContainer) {
        if (selected) {
            itemContainer.setForeground(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.bg_foreground_selected_item));
        } else {
            // The unselected look is the theme's selectableItemBackground, so rows keep the
            // platform touch feedback.
            TypedArray a = context.obtainStyledAttributes( new int[] {
                    android.R.attr.selectableItemBackground });
            Drawable foreground = a.getDrawable(0);

            // The drawable is read before recycle, so it stays usable after the array is returned.
            a.recycle();
            itemContainer.setForeground(foreground);
        }
    }
}
