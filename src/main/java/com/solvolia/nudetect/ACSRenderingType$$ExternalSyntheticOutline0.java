package com.solvolia.nudetect;

import com.solvolia.nudetect.internal.validator.library.FieldMetadata;

import java.util.Map;

/**
 * Registers a finished field's metadata under its key and hands back a new entry for the next
 * field.
 */
public final class ACSRenderingType$$ExternalSyntheticOutline0 {
    public static FieldMetadata m(Map map, String key, FieldMetadata done) {
        map.put(key, done);
        return new FieldMetadata();
    }
}
