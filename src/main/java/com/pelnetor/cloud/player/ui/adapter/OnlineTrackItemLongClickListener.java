/*
 * Forwards a long press on an online track row to TracksAdapter's holder; the TracksAdapter view
 * binder attaches it.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

/**
 * Long clicks are not debounced, and the holder's result tells Android whether the long click was
 * consumed.
 */
final class OnlineTrackItemLongClickListener implements View.OnLongClickListener {
  final TracksAdapter$TrackViewHolder$$ViewBinder binder;
  final TracksAdapter.TrackViewHolder holder;

  OnlineTrackItemLongClickListener(TracksAdapter$TrackViewHolder$$ViewBinder binder, TracksAdapter.TrackViewHolder holder) {
    this.binder = binder;
    this.holder = holder;
  }

  @Override
  public final boolean onLongClick(View view) {
    // Whatever the holder returns is passed on unchanged as the long-click result.
    return holder.onLongClickTrackItem(view);
  }
}
