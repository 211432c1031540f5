/*
 * Butter Knife click listener for the tag editor's save button. doClick forwards to
 * TagEditorActivity.onClickSaveButton, and DebouncingOnClickListener drops repeat clicks that come
 * in quick succession.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SaveButtonClickListener extends DebouncingOnClickListener {
    final TagEditorActivity$$ViewBinder binder;
    final TagEditorActivity activity;

    SaveButtonClickListener(TagEditorActivity$$ViewBinder tagEditorActivity$$ViewBinder, TagEditorActivity tagEditorActivity) {
        this.binder = tagEditorActivity$$ViewBinder;
        this.activity = tagEditorActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onClickSaveButton();
    }
}
