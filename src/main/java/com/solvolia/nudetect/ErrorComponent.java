/*
 * Registers four component codes in SVALUES and also holds two of them in named constants; the
 * constructor adds any instance built with known=true.
 */
package com.solvolia.nudetect;

import com.solvolia.nudetect.internal.AbstractEnumerable;

import java.util.HashMap;

public final class ErrorComponent extends AbstractEnumerable<ErrorComponent> {
    /**
     * Must stay above THREEDS_SDK and THREEDS_SERVER, because their initializers call the
     * constructor, which puts into this map.
     */
    public static final HashMap<Object, ErrorComponent> SVALUES = new HashMap<>();

    public static final ErrorComponent THREEDS_SDK = new ErrorComponent("C", true);
    public static final ErrorComponent THREEDS_SERVER = new ErrorComponent("S", true);

    // Registers the remaining known components in SVALUES.
    static {
        new ErrorComponent("D", true);
        new ErrorComponent("A", true);
    }

    public ErrorComponent(String value, boolean known) {
        super(value, SVALUES);
        if (known) {
            SVALUES.put(value, this);
        }
    }
}
