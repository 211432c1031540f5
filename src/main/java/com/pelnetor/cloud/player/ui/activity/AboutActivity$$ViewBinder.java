/*
 * Butter Knife binder for AboutActivity. bind finds the required toolbar view by id in the source,
 * casts it and stores it in toolBar, and unbind clears that field again.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pelnetor.melocloud.pro.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    target.toolBar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolBar'"), R.id.toolbar, "field 'toolBar'");
  }

  @Override public void unbind(T target) {
    target.toolBar = null;
  }
}
