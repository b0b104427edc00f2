/*
 * Pairs an attribute name with its descriptor, the reflective Method that reads it, and a Value
 * slot that the constructor leaves null for later assignment. A Value holds either a string or a
 * reason why the string is missing, and it prints the reason code in preference to the string.
 */
package com.privador.android.sdk;

import java.lang.reflect.Method;

class Attribute {
    final AttributeInfo descriptor;
    final Method accessor;
    final String name;
    Value value;

    public enum ReturnType {
        BOOLEAN,
        STRING
    }

    public static class Value {
        private String value;
        private NoValueReason reason;

        public Value(String value) { this.value = value; }
        public Value(NoValueReason reason) { this.reason = reason; }

        /**
         * Returns false for a Value built with a reason, and also for one built with a null
         * string.
         */
        public boolean hasValue() { return value != null; }

        public String getValue() { return value; }

        @Override
        public String toString() { return reason != null ? reason.getCode() : value; }

        public enum NoValueReason {
            MARKET_OR_REGIONAL_RESTRICTION("RE01"),
            NOT_SUPPORTED_BY_PLATFORM_VERSION("RE02"),
            PERMISSION_NOT_GRANTED("RE03");

            private String code;

            NoValueReason(String code) { this.code = code; }

            public String getCode() { return code; }
        }
    }

    public Attribute(String name, AttributeInfo descriptor, Method accessor) {
        this.name = name;
        this.descriptor = descriptor;
        this.accessor = accessor;
    }

    public String getName() { return name; }

    public Value getValue() { return value; }
}
