/*
 * Holds three fixed string codes as shared instances, each registered in SVALUES by its
 * constructor. There is no lookup method here, so callers read the map directly.
 */
package com.solvolia.nudetect;

import com.solvolia.nudetect.internal.AbstractEnumerable;

import java.util.HashMap;

public final class ACSInterface extends AbstractEnumerable<ACSInterface> {
    public static final HashMap<String, ACSInterface> SVALUES;

    static {
        HashMap<String, ACSInterface> hashMap = new HashMap<>();
        SVALUES = hashMap;
        new ACSInterface("01", true);
        new ACSInterface("02", true);
        new ACSInterface("03", true);
    }

    public ACSInterface(String value, boolean known) {
        super(value, SVALUES);
        if (known) {
            SVALUES.put(value, this);
        }
    }
}
