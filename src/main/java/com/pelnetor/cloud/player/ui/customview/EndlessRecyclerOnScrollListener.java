package com.pelnetor.cloud.player.ui.customview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView listener class that contains common functionality for loading
 * more items in a list as the user scrolls down. As items are scrolled off
 * screen, pager will increase and more items are added to the list.
 */
public abstract class EndlessRecyclerOnScrollListener extends
        RecyclerView.OnScrollListener {

    /**
     * Tag derived from the class name, so it always matches the simple class name.
     */
    public static String TAG = EndlessRecyclerOnScrollListener.class
            .getSimpleName();

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    public int visibleThreshold = 3;

    // The current offset index of content being read/loaded.
    public int currentPage = 1;

    // The current scroll state of the list
    public boolean loading = true;
    // The total number of items in the dataset after the last load
    public int previousTotal = 0;
    // The total number of items in the dataset
    public int totalItemCount;
    // The total number of visible items
    public int visibleItemCount;
    public int firstVisibleItem;

    private LinearLayoutManager layoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);

        visibleItemCount = view.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // A larger item count means the previous page has arrived. Only then is loading cleared
        // and the new total recorded. Since loading starts true, no load fires until the first
        // items appear.
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }

        // Load once the items below the viewport shrink to visibleThreshold or fewer. For example,
        // 20 items with 5 visible and the first at 12 gives 15 <= 15, which triggers.
        if (!loading
                && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {

            currentPage++;

            onLoadMore();

            // Set after onLoadMore so nothing fires again until the item count grows past
            // previousTotal.
            loading = true;
        }
    }

    /**
     * Callback method to be invoked when the list should be loaded more items.
     */
    public abstract void onLoadMore();

}
