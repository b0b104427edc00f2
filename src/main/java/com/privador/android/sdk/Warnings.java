/*
 * Lists the security warnings, each with a string resource for its message and a severity. SW04 is
 * the only MEDIUM one.
 */
package com.privador.android.sdk;

import org.garmeza.threeds.core.Warning;

/**
 * The security warnings the SDK can report, with their message and severity.
 */
enum Warnings {
    SW01(R.string.warning_sw01, Warning.Severity.HIGH),
    SW02(R.string.warning_sw02, Warning.Severity.HIGH),
    SW03(R.string.warning_sw03, Warning.Severity.HIGH),
    SW04(R.string.warning_sw04, Warning.Severity.MEDIUM),
    SW05(R.string.warning_sw05, Warning.Severity.HIGH);

    /**
     * A string resource id that must be resolved through a Context; it is not the message text.
     */
    private final int messageId;
    private final Warning.Severity severity;

    Warnings(int messageId, Warning.Severity severity) {
        this.messageId = messageId;
        this.severity = severity;
    }

    /**
     * The id is the constant's name, e.g. "SW02".
     */
    public String getId() {
        // name() returns the constant as declared, so renaming a constant changes the id that is
        // reported.
        return name();
    }

    public int getMessageId() {
        return messageId;
    }

    public Warning.Severity getSeverity() {
        return severity;
    }
}
