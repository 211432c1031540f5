package com.pelnetor.cloud.player.domain.model.lastfm;

import com.pelnetor.cloud.player.domain.model.MBase;

import java.util.List;

/**
 * A representation of Last.fm's simple track's metadata.<br/>
 * Such as an image.<br/>
 * A representation that deserialize JSon response from GSON
 * @see MArtistInfo
 * @see MBase
 */
public class MSearchTrack extends MBase {
    /**
     * Track's name.
     */
    public String name;

    /**
     * Last.fm's URL to Track.
     */
    public String url;

    /**
     * Track's images urls in different size.
     */
    public List<MImage> image;


    /**
     * Track images are matched by exact, case-sensitive size. Only the first match is returned,
     * and null covers a null list, an empty list or an absent size.
     */
    public MImage getImageFromSize(String size) {
        if (this.image != null && this.image.size() != 0) {
            for (MImage item : this.image) {
                if (item.size.equals(size)) {
                    return item;
                }
            }
        }
        return null;
    }


    /**
     * False when image is null or empty.
     */
    public boolean hasImageUrlOfSize(String size) {
        if (this.image != null && this.image.size() != 0) {
            MImage found = getImageFromSize(size);
            return found != null && found.hasImageUrl();
        }
        return false;
    }


    /**
     * Image must be non-null. An empty list gives false.
     */
    public boolean hasOneImageUrlAtLeast() {
        for (MImage i : image) {
            if (i.hasImageUrl()) {
                return true;
            }
        }
        return false;
    }
}
