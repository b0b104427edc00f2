/*
 * Registers six single-letter status codes as shared instances in SVALUES; the class has no
 * fromObject, so lookups go through the map directly.
 */
package com.solvolia.nudetect;

import com.solvolia.nudetect.internal.AbstractEnumerable;

import java.util.HashMap;

public final class WhitelistStatus extends AbstractEnumerable<WhitelistStatus> {
    public static final HashMap SVALUES = new HashMap();

    static {
        new WhitelistStatus("Y", true);
        new WhitelistStatus("N", true);
        new WhitelistStatus("E", true);
        new WhitelistStatus("P", true);
        new WhitelistStatus("R", true);
        new WhitelistStatus("U", true);
    }

    public WhitelistStatus(String mValue, boolean register) {
        super(mValue, SVALUES);
        if(register) SVALUES.put(mValue, this);
    }

}
