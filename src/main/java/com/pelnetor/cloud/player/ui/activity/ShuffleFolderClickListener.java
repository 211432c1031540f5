/*
 * Click handler built by the view binder that shuffles the current folder;
 * DebouncingOnClickListener ignores repeat clicks in quick succession.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ShuffleFolderClickListener extends DebouncingOnClickListener {
	final FolderBrowserActivity$$ViewBinder binder;

	ShuffleFolderClickListener(
			FolderBrowserActivity$$ViewBinder binder,
			FolderBrowserActivity folderBrowserActivity) {
		this.binder = binder;
		activity = folderBrowserActivity;
	}

	final FolderBrowserActivity activity;

	@Override
	public void doClick(View view) {
		activity.shuffleAllCurrentFolder();
	}
}
