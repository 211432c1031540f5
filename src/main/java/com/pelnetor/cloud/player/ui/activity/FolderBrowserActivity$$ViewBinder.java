/*
 * Extends the drawer binder for FolderBrowserActivity. After the drawer views are bound, it binds
 * the toolbar, app bar, list, progress layout, progress wheel and shuffle button, and it wires the
 * shuffle button's click. unbind clears these six fields after the parent binder clears its own
 * two.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pelnetor.melocloud.pro.R;

public class FolderBrowserActivity$$ViewBinder<T extends FolderBrowserActivity> extends BaseNavigationDrawerActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolBar'");
    target.toolBar = finder.castView(view, R.id.toolbar, "field 'toolBar'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_wheel_progress, "field 'layoutProgress'");
    target.layoutProgress = finder.castView(view, R.id.layout_wheel_progress, "field 'layoutProgress'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    // The description names both the field and its click method, so a missing view reports both
    // uses.
    view = finder.findRequiredView(source, R.id.fab, "field 'btnShuffle' and method 'shuffleAllCurrentFolder'");
    target.btnShuffle = finder.castView(view, R.id.fab, "field 'btnShuffle'");
    // The click listener is given this binder and the target activity; the view description above
    // names shuffleAllCurrentFolder as the click method.
    view.setOnClickListener(new ShuffleFolderClickListener(this, target));
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.toolBar = null;
    target.appbar = null;
    target.recyclerView = null;
    target.layoutProgress = null;
    target.progressWheel = null;
    target.btnShuffle = null;
  }
}
