/*
 * Gson holder for one Last.fm image, whose url sits under the "#text" key.
 */
package com.pelnetor.cloud.player.domain.model.lastfm;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.pelnetor.cloud.player.domain.model.MBase;

/**
 * A Last.fm image url with its size name ("small" ... "mega").
 */
public class MImage extends MBase {
    public String size;

    @SerializedName("#text")
    public String url;

    public boolean hasImageUrl() {
        // False for both a null and an empty url.
        return !TextUtils.isEmpty(url);
    }
}
