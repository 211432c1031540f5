/*
 * Looks up each required view of the search screen by id, casts it and stores it in the activity's
 * fields. The clear button also gets a click listener that holds both this binder and the
 * activity. unbind first lets the parent clear its fields, then nulls the same four fields here,
 * so the activity no longer references the views.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pelnetor.melocloud.pro.R;

/**
 * Binds the search screen's views after the parent binder; the clear button gets its handler.
 */
public class SearchLibraryActivity$$ViewBinder<T extends SearchLibraryActivity> extends BaseMusicServiceConnectionActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The parent binds its views first, so the base activity's fields are set before this
    // screen's.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is missing from the layout, so every view here must
    // exist in the search layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tf_search, "field 'tfSearch'");
    target.tfSearch = finder.castView(view, R.id.tf_search, "field 'tfSearch'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onClickClearButton'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    // The listener goes on the same btn_clear view that was just found and stored, and it is
    // handed the target it calls back into.
    view.setOnClickListener(new SearchClearClickAction(this, target));
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.toolbar = null;
    target.tfSearch = null;
    target.btnClear = null;
    target.recyclerView = null;
  }
}
