/*
 * Registers twenty-two message category codes in SVALUES when the class initializes: 01, 02 and 80
 * through 99. The type exposes no named constants and no fromObject, so callers reach the known
 * instances through SVALUES or create new ones with the public constructor.
 */
package com.solvolia.nudetect;

import com.solvolia.nudetect.internal.AbstractEnumerable;

import java.util.HashMap;

public final class MessageCategoryType extends AbstractEnumerable<MessageCategoryType> {
    /**
     * Kept above the static block because each registration there writes into it.
     */
    public static final HashMap<Object, MessageCategoryType> SVALUES = new HashMap<>();

    // Registers the known categories in SVALUES.
    static {
        new MessageCategoryType("01", true);
        new MessageCategoryType("02", true);
        new MessageCategoryType("80", true);
        new MessageCategoryType("81", true);
        new MessageCategoryType("82", true);
        new MessageCategoryType("83", true);
        new MessageCategoryType("84", true);
        new MessageCategoryType("85", true);
        new MessageCategoryType("86", true);
        new MessageCategoryType("87", true);
        new MessageCategoryType("88", true);
        new MessageCategoryType("89", true);
        new MessageCategoryType("90", true);
        new MessageCategoryType("91", true);
        new MessageCategoryType("92", true);
        new MessageCategoryType("93", true);
        new MessageCategoryType("94", true);
        new MessageCategoryType("95", true);
        new MessageCategoryType("96", true);
        new MessageCategoryType("97", true);
        new MessageCategoryType("98", true);
        new MessageCategoryType("99", true);
    }

    /**
     * With known=false the instance is built but left out of SVALUES. A second known instance with
     * the same value replaces the first in the map.
     */
    public MessageCategoryType(String value, boolean known) {
        super(value, SVALUES);
        if (known) {
            SVALUES.put(value, this);
        }
    }
}
