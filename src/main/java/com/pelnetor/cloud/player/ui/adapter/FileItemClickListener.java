/*
 * Sends taps on a file row to the view holder's onItemClicked, passing along the tapped view.
 * Butter Knife's debouncing base class discards rapid repeat taps before doClick runs.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FileItemClickListener extends DebouncingOnClickListener {
  final DirectoryAdapter$FileViewHolder$$ViewBinder binder;
  final DirectoryAdapter.FileViewHolder holder;

  FileItemClickListener(DirectoryAdapter$FileViewHolder$$ViewBinder binder, DirectoryAdapter.FileViewHolder holder) {
    this.binder = binder;
    this.holder = holder;
  }

  @Override
  public final void doClick(View view) {
    holder.onItemClicked(view);
  }
}
