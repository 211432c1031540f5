/*
 * Holds one track search result from SoundCloud or iTunes, marked by isSoundCloud, which defaults
 * to true, and can derive a larger iTunes artwork url sized to the device.
 */
package com.pelnetor.cloud.player.domain.model;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

import timber.log.Timber;

import com.pelnetor.cloud.player.util.TrackUtils;

public class MTrackInfo extends MBase {
    public boolean isSoundCloud = true;
    public long duration;
    public String trackUrl;
    public String trackId;
    public String artworkUrl;

    public String artistName;
    public String trackName;
    public String primaryGenreName;
    public String trackCensoredName;
    public String artworkUrl30;
    public String artworkUrl60;
    public String artworkUrl100;
    public String collectionName;
    public String collectionCensoredName;

    /**
     * Builds the url of a bigger version of the iTunes artwork image.
     *
     * @return The new image url, or an empty string when no artwork url is set.
     */
    public String getArtworkUrlHighResolution(Context context) {
        // The target size is the device image size plus 300 pixels; for example, 400 gives 700 and
        // the file name "700x700bb.jpg".
        final int improveBy = 300;
        int imageSize = TrackUtils.getImageSize(context);
        imageSize += improveBy;

        // Uses artworkUrl60 when artworkUrl30 is empty; otherwise it uses artworkUrl100 if set, or
        // else artworkUrl30.
        String largeImage = this.artworkUrl30;
        if (TextUtils.isEmpty(this.artworkUrl30)) {
            largeImage = this.artworkUrl60;
        } else if (!TextUtils.isEmpty(this.artworkUrl100)) {
            largeImage = this.artworkUrl100;
        }

        String bestImage = "";
        if (!TextUtils.isEmpty(largeImage)) {
            // Takes the text after the last slash and swaps it for the new size name, so
            // ".../100x100bb.jpg" becomes ".../700x700bb.jpg"; replace changes every occurrence of
            // that text in the url.
            final int start = largeImage.lastIndexOf("/");
            final int end = largeImage.length();
            final String endPart = largeImage.substring(start + 1, end);
            bestImage = largeImage.replace(endPart, String.format(Locale.US, "%dx%dbb.jpg",
                    imageSize, imageSize));

            Timber.d("Load image %dx%d from iTunes", imageSize, imageSize);
            bestImage = TrackUtils.toSecureUrl(bestImage);
        }
        return bestImage;
    }
}
