/*
 * Sends taps on a file row's menu button to the view holder's onMenuButtonClicked, which takes no
 * argument, so the tapped view is not passed on. Rapid repeat taps are debounced.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FileMenuClickListener extends DebouncingOnClickListener {
  final DirectoryAdapter$FileViewHolder$$ViewBinder binder;
  final DirectoryAdapter.FileViewHolder holder;

  FileMenuClickListener(DirectoryAdapter$FileViewHolder$$ViewBinder binder, DirectoryAdapter.FileViewHolder holder) {
    this.binder = binder;
    this.holder = holder;
  }

  @Override
  public final void doClick(View view) {
    holder.onMenuButtonClicked();
  }
}
