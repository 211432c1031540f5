/*
 * Fills a LocalTrackViewHolder from a track row view and routes its input. bind looks up the
 * artwork, number, title, artist and duration views by id and casts each into the holder's
 * matching field. It then gives the menu button a click listener and the root layout both a click
 * and a long-click listener; all three listeners keep this binder and the holder and call the
 * holder's handler methods. A missing id makes findRequiredView fail with the quoted field
 * description. unbind clears every view field.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pelnetor.melocloud.pro.R;

/**
 * Binds the local track row and puts the click, long-click and menu handlers on its views.
 */
public class LocalTrackAdapter$LocalTrackViewHolder$$ViewBinder<T extends LocalTrackAdapter.LocalTrackViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_artwork, "field 'ivArtwork'");
    target.ivArtwork = finder.castView(view, R.id.iv_artwork, "field 'ivArtwork'");
    // tvTrackNumber is bound even in lists that hide numbers; the adapter only toggles its
    // visibility.
    view = finder.findRequiredView(source, R.id.tv_track_number, "field 'tvTrackNumber'");
    target.tvTrackNumber = finder.castView(view, R.id.tv_track_number, "field 'tvTrackNumber'");
    view = finder.findRequiredView(source, R.id.tv_track_name, "field 'tvTrackName'");
    target.tvTrackName = finder.castView(view, R.id.tv_track_name, "field 'tvTrackName'");
    view = finder.findRequiredView(source, R.id.tv_track_artist, "field 'tvTrackArtist'");
    target.tvTrackArtist = finder.castView(view, R.id.tv_track_artist, "field 'tvTrackArtist'");
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'");
    target.tvDuration = finder.castView(view, R.id.tv_duration, "field 'tvDuration'");
    view = finder.findRequiredView(source, R.id.ib_menu, "field 'ibMenu' and method 'onClickMenuIcon'");
    target.ibMenu = finder.castView(view, R.id.ib_menu, "field 'ibMenu'");
    // LocalTrackMenuClickListener forwards to onClickMenuIcon once ButterKnife's debounce lets the
    // tap through.
    view.setOnClickListener(new LocalTrackMenuClickListener(this, target));
    // The same root view is stored as flRootView and receives both the tap and the long-press
    // handling.
    view = finder.findRequiredView(source, R.id.track_root_layout, "field 'flRootView', method 'onClickTrackItem', and method 'onLongClickTrackItem'");
    target.flRootView = finder.castView(view, R.id.track_root_layout, "field 'flRootView'");
    view.setOnClickListener(new LocalTrackItemClickListener(this, target));
    // Its return value becomes the long-click result, so a false from the holder lets the press go
    // unconsumed.
    view.setOnLongClickListener(new LocalTrackItemLongClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind are not removed; only the holder's references are dropped.
    target.ivArtwork = null;
    target.tvTrackNumber = null;
    target.tvTrackName = null;
    target.tvTrackArtist = null;
    target.tvDuration = null;
    target.ibMenu = null;
    target.flRootView = null;
  }
}
