/*
 * An enum whose constants carry key strings; none are declared.
 */
package com.pelnetor.cloud.player.util;

/**
 * Values found by any of their keys (ValueLookup).
 */
public enum LookupValue {
    ;

    final String[] keys;

    LookupValue(String... keys) {
        this.keys = keys;
    }
}
