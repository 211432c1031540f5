/*
 * Builds one shared Gson when the class loads, with a null-safe ColorStateList adapter;
 * getInstance and getGson both return it.
 */
package com.pelnetor.cloud.player.util;

import android.content.res.ColorStateList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The app's one Gson: what MBase.toString writes, getInstance reads back, so both names give the
 * same instance. Snake-case API names are mapped with @SerializedName on the models, and
 * ThemeManager's button colour lists go through ColorStateListAdapter.
 */
public final class JsonParser {
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(ColorStateList.class, new ColorStateListAdapter().nullSafe()).create();

    public static Gson getInstance() {
        return gson;
    }

    public static Gson getGson() {
        return gson;
    }
}
