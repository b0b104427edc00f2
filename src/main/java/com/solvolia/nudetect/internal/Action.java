/*
 * Named actions held as string enumeration constants; each constructor call checks that the name
 * is new and then registers the instance in SVALUES, so every name maps to exactly one Action.
 */
package com.solvolia.nudetect.internal;

import java.util.HashMap;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class Action extends AbstractEnumerable<Action>
{
    // Declared before the constants because static initializers run in textual order, and the
    // constructors below need this map to exist.
    public static final HashMap<String, Action> SVALUES = new HashMap<>();

    public static final Action INIT = new Action("init");
    public static final Action CHALLENGE_REQUEST = new Action("challenge-request");
    public static final Action APP_FINAL_CHALLENGE_RESPONSE = new Action("app-final-cres");

    static {
        // registered in SVALUES only
        new Action("3ds1-check-enrollment");
    }

    /**
     * Constructor
     */
    public Action(String value)
    {
        super(value, SVALUES);

        SVALUES.put(value, this);
    }
}
