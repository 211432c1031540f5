/*
 * Finds the four required views of a folder row inside source, casts them and stores them on the
 * holder. Two click listeners are installed: one on the menu button, and one on the row's root
 * layout, which is looked up only for its listener and never stored. unbind nulls the four fields,
 * but the listeners stay on the views.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pelnetor.melocloud.pro.R;

/**
 * Binds a folder row's views; the row and its menu button get the click handlers.
 */
public class DirectoryAdapter$FileViewHolder$$ViewBinder<T extends DirectoryAdapter.FileViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The row layout is shared with tracks, so the ids carry track names while the fields describe
    // folder entries too.
    view = finder.findRequiredView(source, R.id.iv_artwork, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_artwork, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_track_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_track_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_track_artist, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_track_artist, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.ib_menu, "field 'ibMenu' and method 'onMenuButtonClicked'");
    target.ibMenu = finder.castView(view, R.id.ib_menu, "field 'ibMenu'");
    view.setOnClickListener(
      new FileMenuClickListener(this, target));
    view = finder.findRequiredView(source, R.id.track_root_layout, "method 'onItemClicked'");
    view.setOnClickListener(
      new FileItemClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.ivIcon = null;
    target.tvName = null;
    target.tvInfo = null;
    target.ibMenu = null;
  }
}
