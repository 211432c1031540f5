/*
 * Binds an album row. Each required view is found in source by id and cast into the holder's
 * field, and the listeners attached here each keep this binder and the holder. The menu button
 * gets a click listener. The root layout is stored as flRootView and gets both a click and a
 * long-click listener. unbind clears the six fields but leaves the listeners on the views.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pelnetor.melocloud.pro.R;

/**
 * Binds the album row's views and puts the click, long-click and menu handlers on them.
 */
public class LocalAlbumAdapter$LocalAlbumViewHolder$$ViewBinder<T extends LocalAlbumAdapter.LocalAlbumViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_artwork, "field 'ivArtwork'");
    target.ivArtwork = finder.castView(view, R.id.iv_artwork, "field 'ivArtwork'");
    view = finder.findRequiredView(source, R.id.tv_album_name, "field 'tvAlbumName'");
    target.tvAlbumName = finder.castView(view, R.id.tv_album_name, "field 'tvAlbumName'");
    view = finder.findRequiredView(source, R.id.tv_album_artist_name, "field 'tvAlbumArtistName'");
    target.tvAlbumArtistName = finder.castView(view, R.id.tv_album_artist_name, "field 'tvAlbumArtistName'");
    // infoBackground is a plain View, so it is stored without castView.
    target.infoBackground = finder.findRequiredView(source, R.id.info_background, "field 'infoBackground'");
    view = finder.findRequiredView(source, R.id.ib_menu, "field 'ibMenu' and method 'onClickMenuIcon'");
    target.ibMenu = finder.castView(view, R.id.ib_menu, "field 'ibMenu'");
    view.setOnClickListener(new AlbumMenuClickListener(this, target));
    // This view is needed for a field and two handlers, so it is the one that gets both listeners
    // below.
    view = finder.findRequiredView(source, R.id.album_root_layout, "field 'flRootView', method 'onClickAlbumItem', and method 'onLongClickAlbumItem'");
    target.flRootView = finder.castView(view, R.id.album_root_layout, "field 'flRootView'");
    view.setOnClickListener(new AlbumItemClickListener(this, target));
    // If the long-click listener reports the press as consumed, Android does not also deliver it
    // as a click.
    view.setOnLongClickListener(new AlbumItemLongClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.ivArtwork = null;
    target.tvAlbumName = null;
    target.tvAlbumArtistName = null;
    target.infoBackground = null;
    target.ibMenu = null;
    target.flRootView = null;
  }
}
