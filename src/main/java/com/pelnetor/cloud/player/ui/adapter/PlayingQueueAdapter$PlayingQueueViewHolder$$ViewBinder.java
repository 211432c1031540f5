/*
 * Looks up each required view of a queue row in source, stores the name, user, drag handle and
 * menu button in the holder's fields, and wires two click listeners: the menu button gets
 * PlayingQueueMenuClickListener and the row root gets PlayingQueueTrackClickListener. unbind
 * clears the stored fields only, so the listeners set in bind stay on the views.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pelnetor.melocloud.pro.R;

/**
 * Binds the queue row's views; the row and its menu button get the click handlers.
 */
public class PlayingQueueAdapter$PlayingQueueViewHolder$$ViewBinder<T extends PlayingQueueAdapter.PlayingQueueViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the row layout, and the message string
    // names the field or method the view was needed for.
    view = finder.findRequiredView(source, R.id.tv_track_name, "field 'tvTrackName'");
    target.tvTrackName = finder.castView(view, R.id.tv_track_name, "field 'tvTrackName'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_username, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.iv_drag_handle, "field 'ivDragHandle'");
    target.ivDragHandle = finder.castView(view, R.id.iv_drag_handle, "field 'ivDragHandle'");
    view = finder.findRequiredView(source, R.id.ib_menu, "field 'ibMenu' and method 'onClickMenuIcon'");
    target.ibMenu = finder.castView(view, R.id.ib_menu, "field 'ibMenu'");
    view.setOnClickListener(
      new PlayingQueueMenuClickListener(this, target));
    // The root layout is kept in no field; it is looked up only so the row click handler can be
    // attached.
    view = finder.findRequiredView(source, R.id.queue_root_layout, "method 'onClickTrackItem'");
    view.setOnClickListener(
      new PlayingQueueTrackClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.tvTrackName = null;
    target.tvUserName = null;
    target.ivDragHandle = null;
    target.ibMenu = null;
  }
}
