/*
 * Binds the views of the detail screen on top of the parent binder. super.bind runs first, then
 * each required view is found by id, cast and stored on the target. The shuffle button also gets a
 * click listener. unbind clears the parent's fields first, then these.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pelnetor.melocloud.pro.R;

/**
 * Binds the detail screen's views after the parent binder has bound the playing bar, and puts the
 * shuffle handler on its button.
 */
public class BaseDetailActivity$$ViewBinder<T extends BaseDetailActivity> extends BaseMusicServiceConnectionActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The parent binder sets the fields declared by BaseMusicServiceConnectionActivity. They are
    // bound before this screen's own views.
    super.bind(finder, target, source);

    View view;
    // If the layout lacks a required view, binding fails with a message naming the field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.btn_shuffle, "field 'btnShuffle' and method 'onShuffleButtonClicked'");
    target.btnShuffle = finder.castView(view, R.id.btn_shuffle, "field 'btnShuffle'");
    // The same view that is stored as btnShuffle also receives the listener.
    view.setOnClickListener(new BaseDetailShuffleClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_detail_artwork, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.iv_detail_artwork, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.blurring_view, "field 'blurringImageView'");
    target.blurringImageView = finder.castView(view, R.id.blurring_view, "field 'blurringImageView'");
    view = finder.findRequiredView(source, R.id.tv_detail_title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.tv_detail_title, "field 'mTitleView'");
    // It is stored as a plain View, so no cast is needed.
    target.mRecyclerViewBackground = finder.findRequiredView(source, R.id.recycler_view_background, "field 'mRecyclerViewBackground'");
  }

  @Override public void unbind(T target) {
    // Only field references are dropped. Listeners set in bind stay on the views.
    super.unbind(target);

    target.toolbar = null;
    target.recyclerView = null;
    target.btnShuffle = null;
    target.mImageView = null;
    target.blurringImageView = null;
    target.mTitleView = null;
    target.mRecyclerViewBackground = null;
  }
}
