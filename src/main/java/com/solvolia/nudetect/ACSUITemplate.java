/*
 * Builds a fixed registry of string codes mapped to shared instances when the class loads, and
 * fromObject resolves incoming values against it. A registered code always returns the same
 * instance. Anything else gets a fresh, unregistered instance wrapping the stringified value.
 */
package com.solvolia.nudetect;

import com.horcrux.svg.ViewBox;
import com.solvolia.nudetect.internal.AbstractEnumerable;

import java.util.HashMap;

public final class ACSUITemplate extends AbstractEnumerable<ACSUITemplate> {
    public static final HashMap<String, ACSUITemplate> SVALUES;

    static {
        HashMap<String, ACSUITemplate> hashMap = new HashMap<>();
        // SVALUES must be assigned before the instances below are built, because each constructor
        // puts itself into the map and would otherwise hit null.
        SVALUES = hashMap;
        new ACSUITemplate("01", true);
        new ACSUITemplate("02", true);
        new ACSUITemplate("03", true);
        new ACSUITemplate("04", true);
        new ACSUITemplate("05", true);
        new ACSUITemplate("80", true);
        new ACSUITemplate("81", true);
        new ACSUITemplate("82", true);
        new ACSUITemplate("83", true);
        new ACSUITemplate("84", true);
        new ACSUITemplate("85", true);
        new ACSUITemplate("86", true);
        new ACSUITemplate("87", true);
        new ACSUITemplate("88", true);
        new ACSUITemplate("89", true);
        new ACSUITemplate("90", true);
        new ACSUITemplate("91", true);
        new ACSUITemplate("92", true);
        new ACSUITemplate("93", true);
        new ACSUITemplate("94", true);
        new ACSUITemplate("95", true);
        new ACSUITemplate("96", true);
        new ACSUITemplate("97", true);
        new ACSUITemplate("98", true);
        new ACSUITemplate("99", true);
    }

    public ACSUITemplate(String value, boolean known) {
        super(value, SVALUES);
        if (known) {
            SVALUES.put(value, this);
        }
    }

    public static ACSUITemplate fromObject(Object obj) {
        HashMap<String, ACSUITemplate> hashMap = SVALUES;
        // Example: "80" returns the shared instance, while "07" yields a new object on every call.
        // A non-String key such as the Integer 80 never equals a String key, so it also becomes a
        // new instance.
        return (obj == null || hashMap.containsKey(obj)) ? hashMap.get(obj) : new ACSUITemplate(ViewBox.stringify(obj), false);
    }
}
