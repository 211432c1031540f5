/*
 * Finds the required keyword view in source, stores it in tvKeyword and sets a
 * SearchHistoryClickListener on that same view; unbind clears only tvKeyword.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pelnetor.melocloud.pro.R;

/**
 * Binds a history row's keyword, which is also what gets the click.
 */
public class SearchHistoryAdapter$SearchHistoryViewHolder$$ViewBinder<T extends SearchHistoryAdapter.SearchHistoryViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A single lookup serves both the field and the click handler, which is why the message names
    // both.
    view = finder.findRequiredView(source, R.id.tv_keyword, "field 'tvKeyword' and method 'onSearchItemClicked'");
    target.tvKeyword = finder.castView(view, R.id.tv_keyword, "field 'tvKeyword'");
    view.setOnClickListener(
      new SearchHistoryClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.tvKeyword = null;
  }
}
