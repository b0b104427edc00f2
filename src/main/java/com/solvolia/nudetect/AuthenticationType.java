/*
 * Creates one shared instance per fixed string code when the class loads and keeps it in SVALUES,
 * keyed by that code. There is no fromObject, so lookup goes through the map, where a missing code
 * yields null.
 */
package com.solvolia.nudetect;

import com.solvolia.nudetect.internal.AbstractEnumerable;

import java.util.HashMap;

public final class AuthenticationType extends AbstractEnumerable<AuthenticationType> {
    public static final HashMap<String, AuthenticationType> SVALUES;

    static {
        HashMap<String, AuthenticationType> hashMap = new HashMap<>();
        SVALUES = hashMap;
        new AuthenticationType("01", true);
        new AuthenticationType("02", true);
        new AuthenticationType("03", true);
        new AuthenticationType("04", true);
        new AuthenticationType("80", true);
        new AuthenticationType("81", true);
        new AuthenticationType("82", true);
        new AuthenticationType("83", true);
        new AuthenticationType("84", true);
        new AuthenticationType("85", true);
        new AuthenticationType("86", true);
        new AuthenticationType("87", true);
        new AuthenticationType("88", true);
        new AuthenticationType("89", true);
        new AuthenticationType("90", true);
        new AuthenticationType("91", true);
        new AuthenticationType("92", true);
        new AuthenticationType("93", true);
        new AuthenticationType("94", true);
        new AuthenticationType("95", true);
        new AuthenticationType("96", true);
        new AuthenticationType("97", true);
        new AuthenticationType("98", true);
        new AuthenticationType("99", true);
    }

    /**
     * Passing known as true registers the instance, replacing any entry already stored under the
     * same code. Passing false builds a standalone instance that lookups through SVALUES never
     * find.
     */
    public AuthenticationType(String value, boolean known) {
        super(value, SVALUES);
        if (known) {
            SVALUES.put(value, this);
        }
    }
}
