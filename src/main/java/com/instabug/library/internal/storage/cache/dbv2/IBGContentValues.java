/*
 * String-only builder of row values: put stores into a private ContentValues, and toContentValues
 * returns a new copy each time, so later puts never change values already handed out.
 */
package com.instabug.library.internal.storage.cache.dbv2;

import android.content.ContentValues;

/**
 * The column values of a row the diagnostics database writes.
 */
public class IBGContentValues {

    private final ContentValues values = new ContentValues();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public ContentValues toContentValues() {
        return new ContentValues(values);
    }
}
