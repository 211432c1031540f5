/*
 * ButterKnife ViewBinder for TracksAdapter.TrackViewHolder. bind finds each view in the row, casts
 * it into the matching holder field, and attaches the click listeners, each built with this binder
 * and the target holder. unbind nulls the same eight fields. findRequiredView throws when an id is
 * missing from the inflated row, and the quoted description names the field or method in that
 * error.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pelnetor.melocloud.pro.R;

public class TracksAdapter$TrackViewHolder$$ViewBinder<T extends TracksAdapter.TrackViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. Each listener is set on the view found just
    // before it, so each lookup must stay paired with its listener calls.
    View view;
    view = finder.findRequiredView(source, R.id.iv_artwork, "field 'ivArtwork'");
    target.ivArtwork = finder.castView(view, R.id.iv_artwork, "field 'ivArtwork'");
    view = finder.findRequiredView(source, R.id.tv_track_name, "field 'tvTrackName'");
    target.tvTrackName = finder.castView(view, R.id.tv_track_name, "field 'tvTrackName'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_username, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'");
    target.tvDuration = finder.castView(view, R.id.tv_duration, "field 'tvDuration'");
    view = finder.findRequiredView(source, R.id.tv_play_count, "field 'tvPlayCount'");
    target.tvPlayCount = finder.castView(view, R.id.tv_play_count, "field 'tvPlayCount'");
    view = finder.findRequiredView(source, R.id.tv_likes_count, "field 'tvLikesCount'");
    target.tvLikesCount = finder.castView(view, R.id.tv_likes_count, "field 'tvLikesCount'");
    view = finder.findRequiredView(source, R.id.ib_menu, "field 'ibMenu' and method 'onClickMenuIcon'");
    target.ibMenu = finder.castView(view, R.id.ib_menu, "field 'ibMenu'");
    view.setOnClickListener(
      new OnlineTrackMenuClickListener(this, target));
    // The root layout is the only view that gets both a click listener and a long-click listener;
    // ib_menu gets only a click listener.
    view = finder.findRequiredView(source, R.id.track_root_layout, "field 'flRootView', method 'onClickTrackItem', and method 'onLongClickTrackItem'");
    target.flRootView = finder.castView(view, R.id.track_root_layout, "field 'flRootView'");
    view.setOnClickListener(
      new OnlineTrackItemClickListener(this, target));
    view.setOnLongClickListener(
      new OnlineTrackItemLongClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the listeners set in bind stay on the views.
    target.ivArtwork = null;
    target.tvTrackName = null;
    target.tvUserName = null;
    target.tvDuration = null;
    target.tvPlayCount = null;
    target.tvLikesCount = null;
    target.ibMenu = null;
    target.flRootView = null;
  }
}
