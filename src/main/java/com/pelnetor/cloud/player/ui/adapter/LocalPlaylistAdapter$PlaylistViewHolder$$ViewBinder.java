/*
 * Fills a PlaylistViewHolder from a playlist row view and routes the row's taps to it. bind looks
 * up each view by id, casts it into the holder's field, and attaches listener objects to the menu
 * button and the root layout; those listeners call the holder's click methods. The description
 * strings appear in the library's error when a required id is missing from the inflated layout.
 * unbind nulls the view fields.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pelnetor.melocloud.pro.R;

/**
 * Binds the playlist row's views and puts the click, long-click and menu handlers on them.
 */
public class LocalPlaylistAdapter$PlaylistViewHolder$$ViewBinder<T extends LocalPlaylistAdapter.PlaylistViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_artwork, "field 'ivArtwork'");
    target.ivArtwork = finder.castView(view, R.id.iv_artwork, "field 'ivArtwork'");
    view = finder.findRequiredView(source, R.id.tv_playlist_name, "field 'tvPlaylistName'");
    target.tvPlaylistName = finder.castView(view, R.id.tv_playlist_name, "field 'tvPlaylistName'");
    view = finder.findRequiredView(source, R.id.tv_playlist_stats, "field 'tvPlaylistStats'");
    target.tvPlaylistStats = finder.castView(view, R.id.tv_playlist_stats, "field 'tvPlaylistStats'");
    // The menu button is both stored in ibMenu and given the click listener that reaches
    // onClickPlaylistMenuIcon.
    view = finder.findRequiredView(source, R.id.ib_menu, "field 'ibMenu' and method 'onClickPlaylistMenuIcon'");
    target.ibMenu = finder.castView(view, R.id.ib_menu, "field 'ibMenu'");
    view.setOnClickListener(new PlaylistMenuClickListener(this, target));
    // The root layout carries both the click and the long-click listener, so every layout used for
    // playlist rows needs playlist_root_layout.
    view = finder.findRequiredView(source, R.id.playlist_root_layout, "field 'flRootView', method 'onClickPlaylistItem', and method 'onLongClickPlaylistItem'");
    target.flRootView = finder.castView(view, R.id.playlist_root_layout, "field 'flRootView'");
    view.setOnClickListener(new PlaylistItemClickListener(this, target));
    view.setOnLongClickListener(new PlaylistItemLongClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // The listeners attached in bind stay on the views; only the fields are cleared.
    target.ivArtwork = null;
    target.tvPlaylistName = null;
    target.tvPlaylistStats = null;
    target.ibMenu = null;
    target.flRootView = null;
  }
}
