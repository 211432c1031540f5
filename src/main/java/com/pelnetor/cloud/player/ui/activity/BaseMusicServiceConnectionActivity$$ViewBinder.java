/*
 * Binds the optional playing bar of a BaseMusicServiceConnectionActivity to its field and clears
 * the field again on unbind.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pelnetor.melocloud.pro.R;

/**
 * The playing bar is optional: screens without one keep the field null.
 */
public class BaseMusicServiceConnectionActivity$$ViewBinder<T extends BaseMusicServiceConnectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findOptionalView returns null when the layout has no view with this id, and castView passes
    // that null on to the field.
    view = finder.findOptionalView(source, R.id.playing_bar_layout, null);
    target.playingBarLayout = finder.castView(view, R.id.playing_bar_layout, "field 'playingBarLayout'");
  }

  @Override public void unbind(T target) {
    target.playingBarLayout = null;
  }
}
