/*
 * Model of a playable track, filled by Gson from SoundCloud JSON, where the SerializedName fields
 * map its snake_case keys, or built from a local track, and passed between components through
 * Parceler. The flags isConvertedFromMLocalTrack and infoGotten decide how the stream url is
 * formed.
 */
package com.pelnetor.cloud.player.domain.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * One playable track: an online search result, or a local track converted by TrackUtils.toTrack.
 */
@Parcel
public class MTrack extends MBase {
    /**
     * Artwork sizes offered for a SoundCloud artwork url.
     */
    public enum ArtworkSize {
        CROP
    }

    public String id;
    public String title;
    public String originalTitle;
    public String artist;
    public String album;
    public String albumName;
    public long albumId;
    public long localId;
    public long duration;
    public MUser user;
    @SerializedName("stream_url")
    public String streamUrl;
    @SerializedName("permalink_url")
    public String permalinkUrl;
    @SerializedName("download_url")
    public String downloadUrl;
    @SerializedName("purchase_url")
    public String purchaseUrl;
    @SerializedName("artwork_url")
    public String artworkUrl;
    @SerializedName("likes_count")
    public int likesCount;
    @SerializedName("playback_count")
    public int playbackCount;
    @SerializedName("original_content_size")
    public long originalContentSize;
    public boolean streamable;
    public boolean infoGotten;
    public boolean isPleer;
    public boolean isConvertedFromMLocalTrack;
    public long onlineTrackId;

    /**
     * The artwork url in the given size ("...-large.jpg" becomes "...-crop.jpg"); empty when the
     * track has none.
     */
    public String getArtworkUrl(ArtworkSize size) {
        if (TextUtils.isEmpty(artworkUrl)) {
            return "";
        }
        // Every occurrence of "large" in the url is replaced, not only the size suffix.
        return artworkUrl.replace("large", size.name().toLowerCase());
    }

    /**
     * Local paths and the stream urls of the other sources (infoGotten) are played as they are; a
     * SoundCloud stream url gets the client id.
     */
    public String generateStreamingUrl() {
        if (isConvertedFromMLocalTrack || infoGotten) {
            // For these tracks streamUrl is already playable, so it is returned unchanged, even
            // when null.
            return streamUrl;
        }
        // Adds the client_id query parameter; a null streamUrl would turn into text starting with
        // "null".
        return streamUrl + "?client_id=YOUR_SOUNDCLOUD_CLIENT_ID";
    }
}
