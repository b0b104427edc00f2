// Stand-in for React Native's ReadableArray (the real artifact is not on the class path, see README):
// a read-only view of a JS array, here backed by a Java list.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * A class; React Native's ReadableArray is an interface.
 */
public class ReadableArray {
    private final List<Object> values;

    public ReadableArray(List<Object> values) {
        this.values = values;
    }

    public ArrayList<Object> toArrayList() {
        return new ArrayList<>(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
