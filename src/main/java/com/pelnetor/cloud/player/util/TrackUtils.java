/*
 * Converts local MediaStore tracks into the playable track model and collects small helpers that
 * the screens share: text cleanup, upgrading a url to https, hiding the keyboard, sizes derived
 * from the screen width, and turning a drawable into a bitmap. Every method is static and keeps no
 * state, so calls can come in any order. The size helpers all start from the display metrics'
 * pixel width, so on a 1080 px wide screen the header range is 1080 and the artwork size is 540.
 */
package com.pelnetor.cloud.player.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.domain.model.MUser;

import java.util.ArrayList;
import java.util.List;

public final class TrackUtils {

    /**
     * A local track as a playable track: id "local" + MediaStore id, the file path as stream url.
     */
    public static MTrack toTrack(MLocalTrack localTrack) {
        // A local track with id 42 becomes "local42", so it cannot share an id with an online
        // track. The MediaStore id also stays numeric in localId. The artist name is copied into a
        // new MUser as well, because code that reads user.username then works for local tracks
        // too.
        MTrack track = new MTrack();
        track.id = "local" + localTrack.id;
        track.localId = localTrack.id;
        track.title = localTrack.title;
        track.originalTitle = localTrack.title;
        track.artist = localTrack.artist;
        track.user = new MUser();
        track.user.username = localTrack.artist;
        track.album = localTrack.album;
        track.albumName = localTrack.album;
        track.albumId = localTrack.albumId;
        track.duration = localTrack.duration;
        // The file path is used as the stream url. The flag set below marks the track as local for
        // the code that builds the streaming url.
        track.streamUrl = localTrack.localUrl;
        track.streamable = true;
        track.isConvertedFromMLocalTrack = true;
        return track;
    }

    /**
     * Returns a new list in the input order, one converted track per entry. A null list throws a
     * NullPointerException in the for-each loop.
     */
    public static List<MTrack> toTracks(List<MLocalTrack> localTracks) {
        List<MTrack> tracks = new ArrayList<>();
        for (MLocalTrack localTrack : localTracks) {
            tracks.add(toTrack(localTrack));
        }
        return tracks;
    }

    /**
     * The text, or an empty string for null.
     */
    public static String sanitize(String text) {
        return text == null ? "" : text;
    }

    /**
     * Line breaks of a plain text as html breaks, for Html.fromHtml.
     */
    public static String formatHtml(String text) {
        // Cleaning the text first makes null produce "" rather than throw.
        return sanitize(text).replace("\n", "<br>");
    }

    public static String toSecureUrl(String url) {
        return url != null && url.startsWith("http://") ? "https://" + url.substring(7) : url;
    }

    /**
     * Does nothing when no view in the activity has focus, because hideSoftInputFromWindow needs
     * that view's window token.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The square header artwork is as high as the screen is wide.
     */
    public static int getHeaderScrollRange(Context context) {
        return getScreenWidth(context);
    }

    /**
     * Artwork size in px: half the screen width.
     */
    public static int getImageSize(Context context) {
        return getScreenWidth(context) / 2;
    }

    /**
     * The same value as the header scroll range: the square artwork is at most one screen width
     * high.
     */
    public static int getMaxArtworkHeight(Context context) {
        return getScreenWidth(context);
    }

    public static float getLargeWidgetWidth(Context context) {
        return getScreenWidth(context);
    }

    /**
     * A BitmapDrawable hands back the bitmap it holds rather than a drawn copy. Any other drawable
     * is drawn at its intrinsic size into a new ARGB_8888 bitmap. Bitmap.createBitmap rejects a
     * width or height of zero or less, which rules out drawables with no intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable draws only inside its bounds, so without this call nothing would land on
        // the canvas.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static int getBitmapHeight(Bitmap bitmap) {
        return bitmap.getHeight();
    }

    /**
     * A translucent status bar needs KitKat.
     */
    public static boolean isStatusBarSupported() {
        // KitKat is API level 19.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

}
