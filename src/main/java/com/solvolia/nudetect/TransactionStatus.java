/*
 * Holds nine status codes as registered instances, three of them also exposed as constants, and
 * maps input back to them through fromObject.
 */
package com.solvolia.nudetect;

import com.horcrux.svg.ViewBox;
import com.solvolia.nudetect.internal.AbstractEnumerable;

import java.util.HashMap;

public final class TransactionStatus extends AbstractEnumerable<TransactionStatus> {
    /**
     * Declared ahead of the constants and static blocks because they run in text order and each
     * one stores itself here; placed later, the map would still be null at the first put.
     */
    public static final HashMap SVALUES = new HashMap();

    public static final TransactionStatus SUCCESS = new TransactionStatus("Y", true);

    public static final TransactionStatus NOT_AUTHENTICATED = new TransactionStatus("N", true);

    static {
        new TransactionStatus("U", true);
        new TransactionStatus("A", true);
    }

    public static final TransactionStatus CHALLENGE_REQUIRED = new TransactionStatus("C", true);

    static {
        new TransactionStatus("D", true);
        new TransactionStatus("R", true);
        new TransactionStatus("I", true);
        new TransactionStatus("ND-S", true);
    }

    public TransactionStatus(String value, boolean register) {
        super(value, SVALUES);
        if(register) SVALUES.put(value, this);
    }

    public static TransactionStatus fromObject(Object o) {
        return o == null || SVALUES.containsKey(o) ? (TransactionStatus) SVALUES.get(o) : new TransactionStatus(ViewBox.stringify(o), false);
    }

}
