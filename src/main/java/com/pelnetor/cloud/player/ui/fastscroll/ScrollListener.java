/*
 * Keeps the scroll handle and the bubble in step with the list's scroll position, and decides when
 * the scroll bar hides. onScrolled maps the scroll fraction onto the handle's travel, which is the
 * list height minus the handle height. getScrollFraction also refreshes the bubble's label as a
 * side effect. onScrollStateChanged subscribes the hide timer when scrolling stops and cancels it
 * when a drag starts.
 */
package com.pelnetor.cloud.player.ui.fastscroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ScrollListener extends RecyclerView.OnScrollListener {

    final FastScrollRecyclerView owner;

    ScrollListener(final FastScrollRecyclerView owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A fraction of 0 puts the handle at the top, and 1 puts it at the list height minus the
        // handle height, so the handle never runs past the bottom.
        com.nineoldandroids.view.ViewHelper.setY(owner.handle, getScrollFraction(recyclerView)
                * (owner.getHeight() - owner.handle.getHeight()));

        if (owner.fastScroller != null
                && owner.fastScroller.getVisibility() == View.VISIBLE) {
            owner.fastScroller.setScroll(getScrollFraction(recyclerView) *
                    (owner.getHeight() - owner.handle.getHeight()));
        }
    }

    private float getScrollFraction(RecyclerView recyclerView) {
        // Requires a LinearLayoutManager or a subclass such as GridLayoutManager; any other
        // manager throws ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int position = layoutManager.findLastCompletelyVisibleItemPosition();

        /* first child, used to measure the row height */
        View view = recyclerView.getChildAt(0);
        // With no laid-out children, as in an empty list or before the first layout, the fraction
        // is 0 and the label is not updated.
        if (view == null) {
            return 0f;
        }

        // Assumes all rows share the same height.

        /* get height of a row */
        final int itemHeight =
                recyclerView.getChildViewHolder(view).itemView.getHeight();

        /* rows displayed per page */
        final int rowsDisplayedPerPage =
                recyclerView.getHeight() / itemHeight;

        /* total rows.. */
        int rowsTotalCount = recyclerView.getAdapter().getItemCount();

        /* scrollable rows */
        int rowsScrollableCount = (rowsTotalCount - rowsDisplayedPerPage);

        // With 100 items, 10 per page and 59 last fully visible: 90 rows scroll, first = 59 - 9 =
        // 50, fraction 50/90 ≈ 0.56. When all rows fit, the first is row 0 and the fraction 0.
        int firstCompletelyVisibleItemPos = Math.max(0, position -
                ((rowsTotalCount - (rowsScrollableCount)) - 1));

        // The label is only computed while the bubble is visible, that is, during a drag on the
        // track.
        if (owner.fastScroller != null && owner.fastScroller.getVisibility() == View.VISIBLE) {
            // Update indicator
            owner.fastScroller.textView.setText(
                    owner.fastScroller.getIndicatorText(firstCompletelyVisibleItemPos,
                            recyclerView.getAdapter()));
        }

        // When every row fits on screen, rowsScrollableCount is zero or less; the guard then
        // returns 0 instead of dividing by it.
        return rowsScrollableCount > 0 ? (float) (firstCompletelyVisibleItemPos) / (float) (rowsScrollableCount) : 0f;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // When scrolling stops, the stored delay observer is subscribed to scrollEvents. The
            // subscription is kept so that a later drag can cancel the pending hide.
            owner.scrollSubscription = owner.scrollEvents.subscribe(owner.scrollDelay);
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            if (owner.showIndicator) {
                owner.showFastScroller();
            }
            // Cancelling here stops the bar from hiding mid-drag. The isUnsubscribed check skips
            // subscriptions that have already ended.
            if (!owner.scrollSubscription.isUnsubscribed()) {
                owner.scrollSubscription.unsubscribe();
            }
        }
    }

}
