/*
 * Holds an artist's name, sized images and biography as deserialized from JSON, and finds the
 * image for a size label; hasImageUrlOfSize builds on getImageFromSize.
 */
package com.pelnetor.cloud.player.domain.model.lastfm;

import com.pelnetor.cloud.player.domain.model.MBase;

import java.util.List;

/**
 * Last.fm Extended Artist.</br>
 * Artist information, and Artist's biography.<br/>
 * A representation that deserialize JSon response from GSON
 */
@SuppressWarnings("WeakerAccess")
public class MArtistInfo extends MBase {
    public String name;

    public List<MImage> image;

    public MArtistBio bio;


    /**
     * Returns the first image whose size equals the label exactly, or null when none match or the
     * list is null or empty.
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


    public boolean hasImageUrlOfSize(String size) {
        if (this.image != null && this.image.size() != 0) {
            MImage found = getImageFromSize(size);
            return found != null && found.hasImageUrl();
        }
        return false;
    }


    /**
     * Requires image to be non-null; an empty list gives false.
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
