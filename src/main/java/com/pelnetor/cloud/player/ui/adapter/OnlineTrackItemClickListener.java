/*
 * Hands a tap on an online track row to TracksAdapter's holder; the TracksAdapter track view
 * binder creates it with the holder it binds.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A tap on a track row reaches the holder through ButterKnife's debouncing base, which drops rapid
 * repeat taps.
 */
final class OnlineTrackItemClickListener extends DebouncingOnClickListener {
  final TracksAdapter$TrackViewHolder$$ViewBinder binder;
  final TracksAdapter.TrackViewHolder holder;

  OnlineTrackItemClickListener(TracksAdapter$TrackViewHolder$$ViewBinder binder, TracksAdapter.TrackViewHolder holder) {
    this.binder = binder;
    this.holder = holder;
  }

  @Override
  public final void doClick(View view) {
    // Runs only when the base class's debounce lets the tap through.
    holder.onClickTrackItem(view);
  }
}
