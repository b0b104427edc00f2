/*
 * Static helpers over the protocol enums. findByValue maps a wire string back to a constant by
 * calling each constant's public getValue() reflectively, and two predicates classify message
 * types and final transaction statuses.
 */
package com.privador.android.sdk;

import java.lang.reflect.Method;

/**
 * Lookups over the protocol value enums (MessageType, TransactionStatus, UIType, ...), each of
 * which has a getValue().
 */
final class EnumUtils {
    private EnumUtils() {
    }

    /**
     * The constant whose getValue() equals value, or null. A null value matches nothing, so the
     * constants without a protocol value are never found.
     */
    public static <E extends Enum<E>> E findByValue(Class<E> type, String value) {
        if (value == null) {
            return null;
        }
        try {
            // getMethod finds only public methods, so an enum without a public getValue() raises
            // IllegalArgumentException instead of returning null.
            Method getValue = type.getMethod("getValue");
            for (E constant : type.getEnumConstants()) {
                // Calling equals on the given value tolerates constants whose getValue() returns
                // null; the linear scan returns the first match when values repeat.
                if (value.equals(getValue.invoke(constant))) {
                    return constant;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type + " has no getValue()", e);
        }
        return null;
    }

    /**
     * The message types the SDK receives: CRes and Erro.
     */
    public static boolean isResponseMessageType(MessageType messageType) {
        return messageType == MessageType.C_RES || messageType == MessageType.ERROR;
    }

    /**
     * The transStatus values a final CRes may carry: Y and N.
     */
    public static boolean isFinalStatus(TransactionStatus status) {
        return status == TransactionStatus.AUTHENTICATED || status == TransactionStatus.NOT_AUTHENTICATED;
    }
}
