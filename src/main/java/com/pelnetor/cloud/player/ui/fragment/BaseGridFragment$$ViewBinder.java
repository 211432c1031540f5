/*
 * Binds BaseGridFragment's recycler_view into its recyclerView field, failing with the given
 * description if the id is missing; unbind clears that field.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.ViewBinder;

import com.pelnetor.melocloud.pro.R;

public class BaseGridFragment$$ViewBinder<T extends BaseGridFragment> implements ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
