package com.horcrux.svg;

/**
 * Text helpers of the models and the serializer.
 */
public final class ViewBox {
    /**
     * The string form of a value; null stays null.
     */
    public static String stringify(Object o) {
        return o == null ? null : o.toString();
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
