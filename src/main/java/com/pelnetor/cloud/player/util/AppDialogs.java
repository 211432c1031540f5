package com.pelnetor.cloud.player.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.m;
import com.afollestad.materialdialogs.u;
import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.ui.customview.LoadingDialog;
import com.pelnetor.melocloud.pro.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import it.gmariotti.changelibs.library.view.ChangeLogRecyclerView;

import java.io.File;

public final class AppDialogs {

    public static LoadingDialog currentDialog;

    /**
     * Returns null, and shows nothing, when context is null, so callers must handle a null result.
     */
    public static h showSimpleDialog(Context context, int titleID, int contentID, int positiveButton) {
        h simpleDialog = null;
        if (context != null) {
            simpleDialog = new m(context)
                    .a(titleID)
                    .b(contentID)
                    .d(positiveButton)
                    .d();
            simpleDialog.show();
        }
        return simpleDialog;
    }

    /**
     * A null or empty label leaves that button out. A null callback is not registered.
     */
    public static h showCustomDialog(Context context, String title, String message,
            String positive, String negative, u positiveCallback, u negativeCallback) {
        m builder = new m(context)
                .a(title)
                .b(message);
        if (!TextUtils.isEmpty(positive)) {
            builder.c(positive);
        }
        if (!TextUtils.isEmpty(negative)) {
            builder.d(negative);
        }
        if (positiveCallback != null) {
            builder.a(positiveCallback);
        }
        if (negativeCallback != null) {
            builder.b(negativeCallback);
        }
        h dialog = builder.d();
        dialog.show();
        return dialog;
    }

    public static h showPermissionDialog(Context context, u listener) {
        m builder = new m(context)
                .a(R.string.permission_denied)
                .b(R.string.permission_re_grant_explain);
        // The settings button is added only when its string is non-empty; the cancel check below
        // works the same way.
        if (!TextUtils.isEmpty(context.getString(R.string.settings))) {
            builder.c(context.getString(R.string.settings));
        }

        if (!TextUtils.isEmpty(context.getString(R.string.cancel))) {
            builder.d(context.getString(R.string.cancel));
        }

        builder.a(listener);
        h dialog = builder.d();
        dialog.show();
        return dialog;
    }

    public static void dismissCurrentDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * The layout must contain R.id.playlist_name, because this method and the callers in
     * PlaylistDialogs both look that id up. The accent color is applied before the dialog is
     * shown.
     */
    public static h showCreatePlaylistDialog(Context context, int title, int positiveBtn,
            u listener) {
        h inputDialog = new m(context)
                .a(title)
                .a(R.layout.layout_cutom_dialog_create_new_playlist, false)
                .d(positiveBtn)
                .f(R.string.cancel)
                .d(listener)
                .c();

        MaterialEditText inputEditText = (MaterialEditText) inputDialog.g().findViewById(R.id.playlist_name);
        inputEditText.setPrimaryColor(ThemeManager.getInstance().accentColor);
        inputDialog.show();
        return inputDialog;
    }

    /**
     * Unlike showSimpleDialog, the dialog is built but not shown; the caller must show it.
     * track.localUrl must be non-null for new File to succeed.
     */
    public static h showTrackPropertiesDialog(Context context, MLocalTrack track) {
        h propertiesDialog = new m(context)
                .a(R.string.properties_dialog_title)
                .a(R.layout.layout_custom_dialog_properties, true)
                .d(R.string.dialog_button_ok)
                .d();

        View dialogView = propertiesDialog.g();
        // get track data
        File file = new File(track.localUrl);
        // File.length() returns 0 for a missing file, which then shows as 0.00 MB.
        long fileSize = file.length();
        String fileName = file.getName();
        // 1048576 is 1024 * 1024. Example: 5,242,880 bytes gives "5.00". The decimal separator
        // follows the default locale.
        String sizeMegaByte = String.format("%.2f", fileSize / 1048576f);
        String bitRate;
        try {
            // With duration in milliseconds, bytes per ms times 8 is bits per ms, which equals
            // kbit/s: 4,000,000 bytes over 200,000 ms gives 160. ArithmeticException is raised
            // only by integer division by zero.
            bitRate = String.format("%.0f", fileSize / track.duration * 8f);
        } catch (ArithmeticException arithmeticException) {
            arithmeticException.printStackTrace();
            bitRate = context.getString(R.string.unknown_string);
        }

        String fileExtension = MediaActions.getFileExtension(fileName);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // MimeTypeMap returns null for an unknown extension, and that null is passed on to
        // toDisplayText.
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
                ArtistResolver.formatLabel(
                        context.getString(R.string.properties_file_path_dialog_title),
                        TrackUtils.toDisplayText(track.localUrl)
                )
        );

        fileNameView.setText(
                ArtistResolver.formatLabel(
                        context.getString(R.string.properties_file_name_dialog_title),
                        TrackUtils.toDisplayText(fileName)
                )
        );

        fileSizeView.setText(
                ArtistResolver.formatLabel(
                        context.getString(R.string.properties_file_size_dialog_title),
                        sizeMegaByte + " MB"
                )
        );

        fileFormatView.setText(
                ArtistResolver.formatLabel(
                        context.getString(R.string.properties_file_format_dialog_title),
                        TrackUtils.toDisplayText(format)
                )
        );

        fileLengthView.setText(
                ArtistResolver.formatLabel(
                        context.getString(R.string.properties_file_length_dialog_title),
                        ArtistResolver.formatDuration(track.duration)
                )
        );

        fileBitRateView.setText(
                ArtistResolver.formatLabel(
                        context.getString(R.string.properties_file_bitrate_dialog_title),
                        bitRate + " kbps"
                )
        );

        return propertiesDialog;
    }

    /**
     * Returned without being shown; the caller must show it.
     */
    public static h showChangeLogDialog(Context context) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ChangeLogRecyclerView changeLogRecyclerView = (ChangeLogRecyclerView) inflater
                .inflate(R.layout.layout_custom_dialog_change_log, null);

        return new m(context)
                .a(context.getString(R.string.change_log))
                .a(changeLogRecyclerView, false)
                .d(R.string.dialog_button_ok)
                .d();
    }

}
