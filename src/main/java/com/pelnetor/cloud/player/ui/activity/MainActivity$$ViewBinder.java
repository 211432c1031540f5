/*
 * Copies the four views that MainActivity's layout must contain into the activity's fields, after
 * the parent binder has bound its own, and clears them again on unbind. findRequiredView fails
 * with the quoted field description when an id is absent from the layout, and castView turns each
 * found view into the field's type.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pelnetor.melocloud.pro.R;

public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseNavigationDrawerActivity$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.main_pager, "field 'mainViewPager'");
        target.mainViewPager = finder.castView(view, R.id.main_pager, "field 'mainViewPager'");
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolBar'");
        target.toolBar = finder.castView(view, R.id.toolbar, "field 'toolBar'");
        view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
        target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    }

    @Override public void unbind(T target) {
        // The parent's fields are released first and then these four, so no view reference stays
        // on the activity after unbind.
        super.unbind(target);
        target.mainViewPager = null;
        target.tabLayout = null;
        target.toolBar = null;
        target.appbar = null;
    }
}
