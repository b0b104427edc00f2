/*
 * Registers the message versions 2.0.0, 2.1.0 and 2.2.0 in SVALUES and exposes 2.1.0 as V2_1_0.
 * fromObject maps arbitrary values onto these registered versions.
 */
package com.solvolia.nudetect;

import com.horcrux.svg.ViewBox;
import com.solvolia.nudetect.internal.AbstractEnumerable;

import java.util.HashMap;

public final class MessageVersionType extends AbstractEnumerable<MessageVersionType> {
    public static final HashMap<Object, MessageVersionType> SVALUES = new HashMap<>();

    public static final MessageVersionType V2_1_0;

    // Registers the known versions in SVALUES.
    static {
        new MessageVersionType("2.0.0", true);
        V2_1_0 = new MessageVersionType("2.1.0", true);
        new MessageVersionType("2.2.0", true);
    }

    public MessageVersionType(String value, boolean known) {
        super(value, SVALUES);
        if (known) {
            SVALUES.put(value, this);
        }
    }

    // Unknown values yield a new, unregistered instance.
    public static MessageVersionType fromObject(Object value) {
        // Matching uses equals on the raw value, so "2.3.0" or any non-String value yields a new
        // instance that is not added to SVALUES. Each such call creates a distinct object.
        if (value != null && !SVALUES.containsKey(value)) {
            return new MessageVersionType(ViewBox.stringify(value), false);
        }

        return SVALUES.get(value);
    }
}
