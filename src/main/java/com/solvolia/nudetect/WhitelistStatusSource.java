/*
 * Registers 23 source codes, 01 to 03 and 80 to 99, as shared instances keyed by their code in
 * SVALUES, which the class exposes for lookup.
 */
package com.solvolia.nudetect;

import com.solvolia.nudetect.internal.AbstractEnumerable;

import java.util.HashMap;

public final class WhitelistStatusSource extends AbstractEnumerable<WhitelistStatusSource> {
    /**
     * Declared before the static block because each registering constructor call there puts its
     * instance into this map and would otherwise find it null.
     */
    public static final HashMap SVALUES = new HashMap();

    static {
        new WhitelistStatusSource("01", true);
        new WhitelistStatusSource("02", true);
        new WhitelistStatusSource("03", true);
        new WhitelistStatusSource("80", true);
        new WhitelistStatusSource("81", true);
        new WhitelistStatusSource("82", true);
        new WhitelistStatusSource("83", true);
        new WhitelistStatusSource("84", true);
        new WhitelistStatusSource("85", true);
        new WhitelistStatusSource("86", true);
        new WhitelistStatusSource("87", true);
        new WhitelistStatusSource("88", true);
        new WhitelistStatusSource("89", true);
        new WhitelistStatusSource("90", true);
        new WhitelistStatusSource("91", true);
        new WhitelistStatusSource("92", true);
        new WhitelistStatusSource("93", true);
        new WhitelistStatusSource("94", true);
        new WhitelistStatusSource("95", true);
        new WhitelistStatusSource("96", true);
        new WhitelistStatusSource("97", true);
        new WhitelistStatusSource("98", true);
        new WhitelistStatusSource("99", true);
    }

    /**
     * Passing register false builds a detached instance that SVALUES never returns. Passing true
     * for a code that is already present overwrites the mapped instance.
     */
    public WhitelistStatusSource(String mValue, boolean register) {
        super(mValue, SVALUES);
        if(register) SVALUES.put(mValue, this);
    }

}
