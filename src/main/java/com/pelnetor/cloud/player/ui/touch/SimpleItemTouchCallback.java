/*
 * ItemTouchHelper callback that forwards drags and swipes on list items to an ItemTouchAdapter. It
 * also gives feedback to view holders that implement ItemTouchViewHolder. In a grid, items drag in
 * four directions and cannot be swiped; in other layouts they drag vertically and swipe toward
 * start or end. During a swipe the row fades as it slides out. clearView restores full opacity and
 * notifies the holder when the gesture ends.
 */
package com.pelnetor.cloud.player.ui.touch;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * An implementation of {@link android.support.v7.widget.helper.ItemTouchHelper.Callback}
 * that enables basic drag and dismiss operations supporting {@link GridLayoutManager}
 * and {@link LinearLayoutManager}.
 */
public final class SimpleItemTouchCallback extends ItemTouchHelper.Callback {

    private final ItemTouchAdapter mAdapter;
    /**
     * Public flags that can be changed at runtime. The helper reads them through
     * isLongPressDragEnabled and isItemViewSwipeEnabled.
     */
    public boolean mSwipeEnabled = true;
    public boolean mLongPressDragEnabled = true;

    public SimpleItemTouchCallback(ItemTouchAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return mLongPressDragEnabled;
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return mSwipeEnabled;
    }

    @Override
    public final int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder
            viewHolder) {
        return recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT |
                        ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0)
                : makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                        ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public final boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder
            source, final RecyclerView.ViewHolder target) {
        // Moves between different view types are refused, so the adapter only ever reorders items
        // of the same type.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // The adapter's boolean result is ignored; the helper is always told that the move
        // happened.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public final void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public final void onChildDraw(Canvas c, RecyclerView recyclerView,
            RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean
            isCurrentlyActive) {

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // A row 400 wide that has been swiped 100 is drawn at alpha 0.75, and it becomes fully
            // transparent once it has moved its full width.
            float alpha = 1 - (Math.abs(dX)) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState,
                    isCurrentlyActive);
        }
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The holder is notified only when a drag or swipe begins; the end of the gesture is
        // reported through clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchViewHolder) {
                ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public final void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder
            viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Resets the alpha that the swipe drawing lowered, so a reused row view does not stay
        // faded.
        viewHolder.itemView.setAlpha(1.0f);

        if (viewHolder instanceof ItemTouchViewHolder) {
            ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

}
