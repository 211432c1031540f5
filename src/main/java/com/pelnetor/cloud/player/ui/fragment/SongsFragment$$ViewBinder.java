/*
 * Butter Knife binder for SongsFragment. bind finds the recycler view and the empty view in source
 * and assigns them to the fragment's fields, and unbind sets both fields back to null.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pelnetor.melocloud.pro.R;

public class SongsFragment$$ViewBinder<T extends SongsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.songs_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.songs_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = view;
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.emptyView = null;
  }
}
