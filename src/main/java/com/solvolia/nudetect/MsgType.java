/*
 * Registers nine message types, AReq through Erro, in SVALUES and also holds ARes, CRes and Erro
 * in constants. fromObject resolves values against the registry.
 */
package com.solvolia.nudetect;

import com.horcrux.svg.ViewBox;
import com.solvolia.nudetect.internal.AbstractEnumerable;

import java.util.HashMap;

public final class MsgType extends AbstractEnumerable<MsgType> {
    /**
     * Must precede the static block, because each registration there puts into this map.
     */
    public static final HashMap<Object, MsgType> SVALUES = new HashMap<>();

    public static final MsgType A_RES;
    public static final MsgType C_RES;
    public static final MsgType ERRO;

    // Registers the known message types in SVALUES.
    static {
        new MsgType("AReq", true);
        A_RES = new MsgType("ARes", true);
        new MsgType("CReq", true);
        C_RES = new MsgType("CRes", true);
        new MsgType("PReq", true);
        new MsgType("PRes", true);
        new MsgType("RReq", true);
        new MsgType("RRes", true);
        ERRO = new MsgType("Erro", true);
    }

    public MsgType(String value, boolean known) {
        super(value, SVALUES);
        if (known) {
            SVALUES.put(value, this);
        }
    }

    // Unknown values yield a new, unregistered instance.
    public static MsgType fromObject(Object value) {
        // Keys are case-sensitive Strings, so "ares" misses "ARes" and produces an unregistered
        // MsgType that is neither A_RES nor stored. Null skips this branch and returns whatever
        // get finds for a null key.
        if (value != null && !SVALUES.containsKey(value)) {
            return new MsgType(ViewBox.stringify(value), false);
        }

        return SVALUES.get(value);
    }
}
