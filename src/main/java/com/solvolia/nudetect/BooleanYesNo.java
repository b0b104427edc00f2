/*
 * Wraps the codes Y and N as shared instances, exposes Y as YES, and resolves other input through
 * fromObject.
 */
package com.solvolia.nudetect;

import com.horcrux.svg.ViewBox;
import com.solvolia.nudetect.internal.AbstractEnumerable;

import java.util.HashMap;

public final class BooleanYesNo extends AbstractEnumerable<BooleanYesNo> {
    public static final HashMap<String, BooleanYesNo> SVALUES;
    public static final BooleanYesNo YES;

    static {
        HashMap<String, BooleanYesNo> hashMap = new HashMap<>();
        SVALUES = hashMap;
        // YES is the same object that SVALUES returns for "Y", so identity comparison against it
        // works for looked-up values.
        YES = new BooleanYesNo("Y", true);
        new BooleanYesNo("N", true);
    }

    public BooleanYesNo(String value, boolean known) {
        super(value, SVALUES);
        if (known) {
            SVALUES.put(value, this);
        }
    }

    public static BooleanYesNo fromObject(Object obj) {
        HashMap<String, BooleanYesNo> hashMap = SVALUES;
        // A lowercase "y" does not match any key and becomes a new unknown instance.
        return (obj == null || hashMap.containsKey(obj)) ? hashMap.get(obj) : new BooleanYesNo(ViewBox.stringify(obj), false);
    }
}
