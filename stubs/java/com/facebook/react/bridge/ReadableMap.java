// Stand-in for React Native's ReadableMap (the real artifact is not on the class path, see README):
// a read-only view of a JS object's properties, here backed by a Java map.
package com.facebook.react.bridge;

import java.util.Map;

/**
 * A class; React Native's ReadableMap is an interface.
 */
public class ReadableMap {
    private final Map<String, Object> values;

    public ReadableMap(Map<String, Object> values) {
        this.values = values;
    }

    /** The array under the key, null when the key is missing; a value of another type throws ClassCastException. */
    public ReadableArray getArray(String name) {
        return (ReadableArray) values.get(name);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
