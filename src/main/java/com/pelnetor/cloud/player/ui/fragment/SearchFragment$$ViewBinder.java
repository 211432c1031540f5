/*
 * Binds the views of SearchFragment's layout to its fields. bind looks up each view by resource id
 * in source, casts it to the field's type, and assigns it to target. The clear button also gets a
 * click listener that calls onClickClearButton. unbind reverses bind. bind has to run before the
 * fragment's onViewCreated reads these fields.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pelnetor.melocloud.pro.R;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout has no view with this id, and the quoted description
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.tf_search, "field 'tfSearch'");
    target.tfSearch = finder.castView(view, R.id.tf_search, "field 'tfSearch'");
    // Clear button also triggers onClickClearButton when clicked
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onClickClearButton'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    // At this point view still holds the clear button, so the listener must be attached before
    // view is reassigned to the next lookup.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        // The debouncing listener ignores a click that comes straight after one it has just
        // handled, so onClickClearButton is not run twice by a quick double tap.
        @Override public void doClick(

          android.view.View v
        ) {
          target.onClickClearButton(

          );
        }
      });
    view = finder.findRequiredView(source, R.id.layout_progress_background, "field 'layoutProgress'");
    target.layoutProgress = finder.castView(view, R.id.layout_progress_background, "field 'layoutProgress'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.recycler_view_histories, "field 'recyclerViewHistories'");
    target.recyclerViewHistories = finder.castView(view, R.id.recycler_view_histories, "field 'recyclerViewHistories'");
    // The layout id goes into layoutProgressLoadMoreWheel, while progress_load_more goes into
    // progressLoadMore. showProgress reads the layout's visibility, and onViewCreated colours the
    // wheel.
    view = finder.findRequiredView(source, R.id.layout_progress_load_more, "field 'layoutProgressLoadMoreWheel'");
    target.layoutProgressLoadMoreWheel = finder.castView(view, R.id.layout_progress_load_more, "field 'layoutProgressLoadMoreWheel'");
    view = finder.findRequiredView(source, R.id.tv_empty_search_hint, "field 'tvSearchHint'");
    target.tvSearchHint = finder.castView(view, R.id.tv_empty_search_hint, "field 'tvSearchHint'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressLoading'");
    target.progressLoading = finder.castView(view, R.id.progress_wheel, "field 'progressLoading'");
    view = finder.findRequiredView(source, R.id.progress_load_more, "field 'progressLoadMore'");
    target.progressLoadMore = finder.castView(view, R.id.progress_load_more, "field 'progressLoadMore'");
  }

  /**
   * Every view field becomes null here. That is why hideProgress and showTracks check for null
   * before touching views, since presenter callbacks may arrive after unbinding.
   */
  @Override public void unbind(T target) {
    target.tfSearch = null;
    target.btnClear = null;
    target.layoutProgress = null;
    target.recyclerView = null;
    target.recyclerViewHistories = null;
    target.layoutProgressLoadMoreWheel = null;
    target.tvSearchHint = null;
    target.searchLayout = null;
    target.progressLoading = null;
    target.progressLoadMore = null;
  }
}
