/*
 * Registers a fixed list of two-digit string codes as shared instances when the class loads, keyed
 * in SVALUES. There is no fromObject, so callers read the map directly.
 */
package com.solvolia.nudetect;

import com.solvolia.nudetect.internal.AbstractEnumerable;

import java.util.HashMap;

public final class CancelIndicator extends AbstractEnumerable<CancelIndicator> {
    public static final HashMap<String, CancelIndicator> SVALUES;

    static {
        HashMap<String, CancelIndicator> hashMap = new HashMap<>();
        // The map is published before any constructor call, because each known instance adds
        // itself to SVALUES during construction.
        SVALUES = hashMap;
        new CancelIndicator("01", true);
        // The list jumps from 01 to 03, so SVALUES.get("02") returns null here, unlike in the
        // other code tables that include 02.
        new CancelIndicator("03", true);
        new CancelIndicator("04", true);
        new CancelIndicator("05", true);
        new CancelIndicator("06", true);
        new CancelIndicator("07", true);
        new CancelIndicator("08", true);
        new CancelIndicator("80", true);
        new CancelIndicator("81", true);
        new CancelIndicator("82", true);
        new CancelIndicator("83", true);
        new CancelIndicator("84", true);
        new CancelIndicator("85", true);
        new CancelIndicator("86", true);
        new CancelIndicator("87", true);
        new CancelIndicator("88", true);
        new CancelIndicator("89", true);
        new CancelIndicator("90", true);
        new CancelIndicator("91", true);
        new CancelIndicator("92", true);
        new CancelIndicator("93", true);
        new CancelIndicator("94", true);
        new CancelIndicator("95", true);
        new CancelIndicator("96", true);
        new CancelIndicator("97", true);
        new CancelIndicator("98", true);
        new CancelIndicator("99", true);
    }

    public CancelIndicator(String value, boolean known) {
        super(value, SVALUES);
        if (known) {
            SVALUES.put(value, this);
        }
    }
}
