/*
 * Gives every model a toString that renders its fields as JSON through the shared Gson.
 */
package com.pelnetor.cloud.player.domain.model;

import com.pelnetor.cloud.player.util.JsonParser;

public class MBase {
    @Override
    public String toString() {
        return JsonParser.getGson().toJson(this);
    }
}
