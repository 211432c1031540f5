package com.pelnetor.cloud.player.domain.model.lastfm;

import com.pelnetor.cloud.player.domain.model.MBase;

import java.util.List;

/**
 * Last.fm's artist object with metadata.<br/>
 * Artist name, URL, image URL etc.</br>
 * A representation that deserialize JSon response from GSON
 */
public class MArtist extends MBase {

    /**
     * Artist's name.
     */
    public String name;

    /**
     * Last.fm's URL to Artist.
     */
    public String url;

    /**
     * Artist's images urls in different size.
     */
    public List<MImage> image;


    /**
     * Returns the first image whose size equals the argument, compared case-sensitively. Returns
     * null on a null or empty list, on no match, or on a null argument.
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
     * False unless an image of that size exists and passes hasImageUrl.
     */
    public boolean hasImageUrlOfSize(String size) {
        if (this.image != null && this.image.size() != 0) {
            MImage found = getImageFromSize(size);
            return found != null && found.hasImageUrl();
        }
        return false;
    }


    /**
     * Requires image to be non-null. An empty list gives false.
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
