/*
 * Binds the drawer layout and navigation view of a BaseNavigationDrawerActivity by resource id,
 * after the parent binder has bound its own views, and clears both fields on unbind once the
 * parent has cleared its fields.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.pelnetor.melocloud.pro.R;

public class BaseNavigationDrawerActivity$$ViewBinder<T extends BaseNavigationDrawerActivity> extends BaseMusicServiceConnectionActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails rather than returning null when the id is absent, so both views must
    // exist in the layout the activity inflated.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.nav_view, "field 'navigationView'");
    target.navigationView = finder.castView(view, R.id.nav_view, "field 'navigationView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mDrawerLayout = null;
    target.navigationView = null;
  }
}
