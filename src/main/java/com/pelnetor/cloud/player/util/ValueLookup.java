/*
 * Builds a map once, at class load, from every key of every LookupValue to that value. If two
 * values list the same key, the one iterated later overwrites the earlier entry.
 */
package com.pelnetor.cloud.player.util;

import java.util.HashMap;
import java.util.Map;

public final class ValueLookup {

    private static Map<String, LookupValue> lookupMap;

    static {
        lookupMap = new HashMap<>();

        for (LookupValue lValue : LookupValue.values()) {
            for (String key : lValue.keys) {
                lookupMap.put(key, lValue);
            }
        }
    }
}
