/*
 * Gson adapter that writes a ColorStateList as a two-int JSON array, disabled colour first, and
 * rebuilds it from that array with the same two states.
 */
package com.pelnetor.cloud.player.util;

import android.content.res.ColorStateList;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Stores a dialog button colour list (as DialogUtils makes it: a disabled and a default colour) as
 * those two colours, for ThemeManager; Gson can't read the framework class's own fields.
 */
final class ColorStateListAdapter extends TypeAdapter<ColorStateList> {
    /**
     * The empty state set comes last because it matches every state; the disabled entry must come
     * first so that a disabled view gets its own colour.
     */
    private static final int[][] STATES = {{-android.R.attr.state_enabled}, {}};

    @Override
    public void write(JsonWriter out, ColorStateList value) throws IOException {
        out.beginArray()
                .value(value.getColorForState(STATES[0], value.getDefaultColor()))
                .value(value.getDefaultColor())
                .endArray();
    }

    @Override
    public ColorStateList read(JsonReader in) throws IOException {
        in.beginArray();
        // Exactly two ints are expected; a longer array makes endArray throw.
        int[] colors = {in.nextInt(), in.nextInt()};
        in.endArray();
        return new ColorStateList(STATES, colors);
    }
}
