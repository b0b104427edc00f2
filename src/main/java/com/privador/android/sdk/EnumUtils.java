package com.privador.android.sdk;

/**
 * Lookups over the protocol value enums. Not written yet: the challenge flow fills it in.
 */
final class EnumUtils {
    private EnumUtils() {
    }

    public static <E extends Enum<E>> E findByValue(Class<E> type, String value) {
        throw new UnsupportedOperationException("EnumUtils.findByValue");
    }

    public static boolean isResponseMessageType(MessageType messageType) {
        throw new UnsupportedOperationException("EnumUtils.isResponseMessageType");
    }

    public static boolean isFinalStatus(TransactionStatus status) {
        throw new UnsupportedOperationException("EnumUtils.isFinalStatus");
    }
}
