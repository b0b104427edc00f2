/*
 * Maps the two version strings V1 and V2 to shared instances. fromObject converts arbitrary input
 * to one of them, or to a new unregistered instance.
 */
package com.solvolia.nudetect;

import com.horcrux.svg.ViewBox;
import com.solvolia.nudetect.internal.AbstractEnumerable;

import java.util.HashMap;

public final class ApiVersionType extends AbstractEnumerable<ApiVersionType> {
    public static final HashMap<String, ApiVersionType> SVALUES;

    static {
        HashMap<String, ApiVersionType> hashMap = new HashMap<>();
        SVALUES = hashMap;
        new ApiVersionType("V1", true);
        new ApiVersionType("V2", true);
    }

    public ApiVersionType(String value, boolean known) {
        super(value, SVALUES);
        if (known) {
            SVALUES.put(value, this);
        }
    }

    public static ApiVersionType fromObject(Object obj) {
        HashMap<String, ApiVersionType> hashMap = SVALUES;
        // Unknown input is built with known set to false, so it is never added to SVALUES and
        // repeated unknown lookups give distinct objects.
        return (obj == null || hashMap.containsKey(obj)) ? hashMap.get(obj) : new ApiVersionType(ViewBox.stringify(obj), false);
    }
}
