/*
 * Keeps a fixed set of reason codes as shared instances in a static string-keyed map and turns
 * arbitrary input into one of them. The static block registers 48 codes when the class loads, and
 * each registering constructor call puts the new instance into SVALUES under its code. fromObject
 * then answers lookups: a known key returns the registered instance, and any other non-null input
 * gets a fresh, unregistered instance built from its string form.
 */
package com.solvolia.nudetect;

import com.horcrux.svg.ViewBox;
import com.solvolia.nudetect.internal.AbstractEnumerable;

import java.util.HashMap;

public final class TransactionReason extends AbstractEnumerable<TransactionReason> {
    public static final HashMap SVALUES = new HashMap();

    static {
        new TransactionReason("01", true);
        new TransactionReason("02", true);
        new TransactionReason("03", true);
        new TransactionReason("04", true);
        new TransactionReason("05", true);
        new TransactionReason("06", true);
        new TransactionReason("07", true);
        new TransactionReason("08", true);
        new TransactionReason("09", true);
        new TransactionReason("10", true);
        new TransactionReason("11", true);
        new TransactionReason("12", true);
        new TransactionReason("13", true);
        new TransactionReason("14", true);
        new TransactionReason("15", true);
        new TransactionReason("16", true);
        new TransactionReason("17", true);
        new TransactionReason("18", true);
        new TransactionReason("19", true);
        new TransactionReason("20", true);
        new TransactionReason("21", true);
        new TransactionReason("22", true);
        new TransactionReason("23", true);
        new TransactionReason("24", true);
        new TransactionReason("25", true);
        new TransactionReason("26", true);
        new TransactionReason("ND-S-POL", true);
        new TransactionReason("ND-S-MAN", true);
        new TransactionReason("80", true);
        new TransactionReason("81", true);
        new TransactionReason("82", true);
        new TransactionReason("83", true);
        new TransactionReason("84", true);
        new TransactionReason("85", true);
        new TransactionReason("86", true);
        new TransactionReason("87", true);
        new TransactionReason("88", true);
        new TransactionReason("89", true);
        new TransactionReason("90", true);
        new TransactionReason("91", true);
        new TransactionReason("92", true);
        new TransactionReason("93", true);
        new TransactionReason("94", true);
        new TransactionReason("95", true);
        new TransactionReason("96", true);
        new TransactionReason("97", true);
        new TransactionReason("98", true);
        new TransactionReason("99", true);
    }

    /**
     * With register false the instance is built but kept out of SVALUES, so no lookup ever returns
     * it. Registering a code that is already present replaces the earlier map entry.
     */
    public TransactionReason(String mValue, boolean register) {
        super(mValue, SVALUES);
        if(register) SVALUES.put(mValue, this);
    }

    public static TransactionReason fromObject(Object o) {
        // Null yields SVALUES.get(null), which is null because no null key is stored. The object
        // itself is the lookup key, so "05" returns the shared instance. Integer 5 never equals a
        // String key and falls to a new instance, and two calls with "77" give two distinct
        // objects.
        return o == null || SVALUES.containsKey(o) ? (TransactionReason) SVALUES.get(o) : new TransactionReason(ViewBox.stringify(o), false);
    }

}
