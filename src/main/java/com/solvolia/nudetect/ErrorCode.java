/*
 * Keeps a registry, SVALUES, of the twenty error codes built in the static block, each keyed by
 * its string value. fromObject resolves any value against that registry and falls back to a fresh,
 * unregistered instance.
 */
package com.solvolia.nudetect;

import com.horcrux.svg.ViewBox;
import com.solvolia.nudetect.internal.AbstractNumericEnumerable;

import java.util.HashMap;

public final class ErrorCode extends AbstractNumericEnumerable<ErrorCode> {
    /**
     * Declared before the static block because every constructor call there writes into it, and
     * static initializers run in textual order.
     */
    public static final HashMap<Object, ErrorCode> SVALUES = new HashMap<>();

    public static final ErrorCode TRANSIENT_SYSTEM_FAILURE;

    // Registers the known codes in SVALUES.
    static {
        new ErrorCode("101", true);
        new ErrorCode("102", true);
        new ErrorCode("201", true);
        new ErrorCode("202", true);
        new ErrorCode("203", true);
        new ErrorCode("204", true);
        new ErrorCode("301", true);
        new ErrorCode("302", true);
        new ErrorCode("303", true);
        new ErrorCode("304", true);
        new ErrorCode("305", true);
        new ErrorCode("306", true);
        new ErrorCode("307", true);
        new ErrorCode("401", true);
        new ErrorCode("402", true);
        TRANSIENT_SYSTEM_FAILURE = new ErrorCode("403", true);
        new ErrorCode("404", true);
        new ErrorCode("405", true);
        new ErrorCode("4004", true);
        new ErrorCode("10000", true);
    }

    /**
     * Passing known=true for a value already present replaces the earlier registry entry with this
     * instance.
     */
    public ErrorCode(String value, boolean known) {
        super(value, SVALUES, known);
        if (known) {
            SVALUES.put(value, this);
        }
    }

    // Unknown values yield a new, unregistered instance.
    public static ErrorCode fromObject(Object value) {
        // Lookup uses equals on the raw object, so fromObject(Integer 101) misses the String key
        // "101" and returns a new unregistered code. Null skips this branch and goes to get, which
        // returns null unless a null key was registered.
        if (value != null && !SVALUES.containsKey(value)) {
            return new ErrorCode(ViewBox.stringify(value), false);
        }

        return SVALUES.get(value);
    }
}
