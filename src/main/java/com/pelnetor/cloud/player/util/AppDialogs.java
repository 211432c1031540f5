/*
 * Builds and shows the app's Material dialogs: plain messages, two-button prompts, the permission
 * re-grant prompt, the playlist-name input, a track's file properties and the change log. Each
 * show method builds through MaterialDialog.Builder and returns the dialog already on screen, so
 * callers keep the reference only to dismiss it or to read its custom view. showSimpleDialog is
 * the one exception, returning null for a null context. currentDialog is the only shared state: a
 * LoadingDialog that other code stores there and dismissCurrentDialog closes and clears.
 */
package com.pelnetor.cloud.player.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.ui.customview.LoadingDialog;
import com.pelnetor.melocloud.pro.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import it.gmariotti.changelibs.library.view.ChangeLogRecyclerView;

import java.io.File;

public final class AppDialogs {

    /**
     * Holds the loading dialog currently open until dismissCurrentDialog runs, so only one such
     * dialog is tracked at a time. Nothing in this class assigns it; callers set it.
     */
    public static LoadingDialog currentDialog;

    /**
     * Shows a one-button message built from string resource IDs. A null context skips building
     * entirely and returns null, so callers that use the result must null-check it.
     */
    public static MaterialDialog showSimpleDialog(Context context, int titleID, int contentID, int positiveButton) {
        MaterialDialog simpleDialog = null;
        if (context != null) {
            simpleDialog = new MaterialDialog.Builder(context)
                    .title(titleID)
                    .content(contentID)
                    .positiveText(positiveButton)
                    .show();
            simpleDialog.show();
        }
        return simpleDialog;
    }

    /**
     * Buttons are added only when their label is non-empty, so passing null or "" for negative
     * gives a one-button dialog. A callback is attached only when it is non-null, so a button
     * without one gets no listener from this method.
     */
    public static MaterialDialog showCustomDialog(Context context, String title, String message,
            String positive, String negative, MaterialDialog.SingleButtonCallback positiveCallback, MaterialDialog.SingleButtonCallback negativeCallback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(title)
                .content(message);
        if (!TextUtils.isEmpty(positive)) {
            builder.positiveText(positive);
        }
        if (!TextUtils.isEmpty(negative)) {
            builder.negativeText(negative);
        }
        if (positiveCallback != null) {
            builder.onPositive(positiveCallback);
        }
        if (negativeCallback != null) {
            builder.onNegative(negativeCallback);
        }
        MaterialDialog dialog = builder.show();
        dialog.show();
        return dialog;
    }

    /**
     * Explains a denied permission. The listener is attached to the positive (settings) button
     * only; the cancel button gets no handler here.
     */
    public static MaterialDialog showPermissionDialog(Context context, MaterialDialog.SingleButtonCallback listener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(R.string.permission_denied)
                .content(R.string.permission_re_grant_explain);
        // Each label is added only if its string resource resolves to non-empty text, so an empty
        // translation removes that button instead of showing a blank one.
        if (!TextUtils.isEmpty(context.getString(R.string.settings))) {
            builder.positiveText(context.getString(R.string.settings));
        }

        if (!TextUtils.isEmpty(context.getString(R.string.cancel))) {
            builder.negativeText(context.getString(R.string.cancel));
        }

        builder.onPositive(listener);
        MaterialDialog dialog = builder.show();
        dialog.show();
        return dialog;
    }

    /**
     * Clearing the field after dismiss makes a second call a no-op instead of dismissing the same
     * dialog again.
     */
    public static void dismissCurrentDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * onAny sends both the positive and the negative press to the one listener, so the listener
     * must check which button fired.
     */
    public static MaterialDialog showCreatePlaylistDialog(Context context, int title, int positiveBtn,
            MaterialDialog.SingleButtonCallback listener) {
        MaterialDialog inputDialog = new MaterialDialog.Builder(context)
                .title(title)
                .customView(R.layout.layout_cutom_dialog_create_new_playlist, false)
                .positiveText(positiveBtn)
                .negativeText(R.string.cancel)
                .onAny(listener)
                .build();

        // The edit text is looked up and tinted with the theme accent before show(). The layout
        // must contain a MaterialEditText with id playlist_name, or the cast fails.
        MaterialEditText inputEditText = (MaterialEditText) inputDialog.getCustomView().findViewById(R.id.playlist_name);
        inputEditText.setPrimaryColor(ThemeManager.getInstance().accentColor);
        inputDialog.show();
        return inputDialog;
    }

    /**
     * The dialog is shown first and its views are filled in afterwards.
     * track.localUrl must be non-null for new File to succeed.
     */
    public static MaterialDialog showTrackPropertiesDialog(Context context, MLocalTrack track) {
        // The true passed to customView wraps the properties layout in a scroll view.
        MaterialDialog propertiesDialog = new MaterialDialog.Builder(context)
                .title(R.string.properties_dialog_title)
                .customView(R.layout.layout_custom_dialog_properties, true)
                .positiveText(R.string.dialog_button_ok)
                .show();

        View dialogView = propertiesDialog.getCustomView();
        // get track data
        File file = new File(track.localUrl);
        // File.length() returns 0 for a missing file, so a vanished track shows 0.00 MB and, with
        // a positive duration, 0 kbps instead of failing.
        long fileSize = file.length();
        String fileName = file.getName();
        // Divides by 1048576 (1024 × 1024): 5,242,880 bytes gives "5.00". No locale is passed, so
        // the decimal separator follows the device default and can be a comma.
        String sizeMegaByte = String.format("%.2f", fileSize / 1048576f);
        String bitRate;
        try {
            // With duration in milliseconds, bits over ms equals kbit/s: 4,000,000 bytes over
            // 200,000 ms gives 160, and 3,325,000 bytes gives 133. ArithmeticException is raised
            // only by integer division by zero.
            bitRate = String.format("%d", fileSize * 8 / track.duration);
        } catch (ArithmeticException arithmeticException) {
            arithmeticException.printStackTrace();
            // On a zero duration the rate falls back to the localized unknown string, which still
            // gets the " kbps" suffix below.
            bitRate = context.getString(R.string.unknown_string);
        }

        // The extension is mapped to a MIME type by the platform MimeTypeMap.
        // getMimeTypeFromExtension returns null for an unknown extension, and that value is handed
        // to TrackUtils.sanitize.
        String fileExtension = MediaActions.getFileExtension(fileName);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String format = mimeTypeMap.getMimeTypeFromExtension(fileExtension);
        // init text views etc
        TextView filePath = (TextView) dialogView.findViewById(R.id.tv_custom_dialog_properties_file_path);
        TextView fileNameView = (TextView) dialogView.findViewById(R.id.tv_custom_dialog_properties_file_name);
        TextView fileSizeView = (TextView) dialogView.findViewById(R.id.tv_custom_dialog_properties_file_size);
        TextView fileFormatView = (TextView) dialogView.findViewById(R.id.tv_custom_dialog_properties_file_format);
        TextView fileLengthView = (TextView) dialogView.findViewById(R.id.tv_custom_dialog_properties_file_length);
        TextView fileBitRateView = (TextView) dialogView.findViewById(R.id.tv_custom_dialog_properties_file_bitrate);
        // set data to text views
        filePath.setText(
                StringUtils.boldPrefix(
                        context.getString(R.string.properties_file_path_dialog_title),
                        TrackUtils.sanitize(track.localUrl)
                )
        );

        fileNameView.setText(
                StringUtils.boldPrefix(
                        context.getString(R.string.properties_file_name_dialog_title),
                        TrackUtils.sanitize(fileName)
                )
        );

        fileSizeView.setText(
                StringUtils.boldPrefix(
                        context.getString(R.string.properties_file_size_dialog_title),
                        sizeMegaByte + " MB"
                )
        );

        fileFormatView.setText(
                StringUtils.boldPrefix(
                        context.getString(R.string.properties_file_format_dialog_title),
                        TrackUtils.sanitize(format)
                )
        );

        // Formats track.duration, the same value the bitrate calculation treats as milliseconds.
        fileLengthView.setText(
                StringUtils.boldPrefix(
                        context.getString(R.string.properties_file_length_dialog_title),
                        StringUtils.formatDurationHms(track.duration)
                )
        );

        fileBitRateView.setText(
                StringUtils.boldPrefix(
                        context.getString(R.string.properties_file_bitrate_dialog_title),
                        bitRate + " kbps"
                )
        );

        return propertiesDialog;
    }

    /**
     * Returned already shown.
     */
    public static MaterialDialog showChangeLogDialog(Context context) {
        // Inflates the change-log layout with no parent. Its root view must be a
        // ChangeLogRecyclerView, or the cast fails. It is attached without a scroll wrapper
        // because the recycler view scrolls by itself.
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ChangeLogRecyclerView changeLogRecyclerView = (ChangeLogRecyclerView) inflater
                .inflate(R.layout.layout_custom_dialog_change_log, null);

        return new MaterialDialog.Builder(context)
                .title(context.getString(R.string.change_log))
                .customView(changeLogRecyclerView, false)
                .positiveText(R.string.dialog_button_ok)
                .show();
    }

}
