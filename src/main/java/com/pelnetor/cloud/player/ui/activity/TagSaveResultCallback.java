/*
 * Reports the result of a tag save to TagEditorActivity. Both paths first dismiss the current app
 * dialog. Success posts a database-change notice through runOnUiThread and closes the editor.
 * Failure shows exactly one error, chosen by exception type and API level.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.os.Build;

import com.pelnetor.cloud.player.util.AppDialogs;
import com.pelnetor.cloud.player.util.SnackbarUtils;
import com.pelnetor.melocloud.pro.R;

import java.io.FileNotFoundException;

final class TagSaveResultCallback implements TaskCallback {
    final TagEditorActivity activity;

    TagSaveResultCallback(TagEditorActivity tagEditorActivity) {
        this.activity = tagEditorActivity;
    }

    @Override // com.pelnetor.cloud.player.ui.activity.TaskCallback
    public final void onSuccess() {
        AppDialogs.dismissCurrentDialog();
        this.activity.runOnUiThread(new TagSavedNotifier(this));
        this.activity.finish();
    }

    @Override // com.pelnetor.cloud.player.ui.activity.TaskCallback
    public final void onError(Exception e) {
        AppDialogs.dismissCurrentDialog();
        // Checks run in order and the first match wins. Example: a FileNotFoundException on API 21
        // fails the first two checks and the JELLY_BEAN check, so it ends in the snackbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && e instanceof org.jaudiotagger.audio.exceptions.CannotWriteException) {
            TagEditorActivity.showWriteError(this.activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && e instanceof FileNotFoundException) {
            TagEditorActivity.showPermissionError(this.activity);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            TagEditorActivity.showReadOnlyError(this.activity);
        } else {
            SnackbarUtils.showSnackbar(this.activity.etTitle, this.activity.getString(R.string.edit_tags_error_message));
        }
    }
}
