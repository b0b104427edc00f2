/*
 * Maps each challenge message type to the messageType string it carries in protocol JSON.
 */
package com.privador.android.sdk;

/**
 * The messageType of the challenge messages.
 */
enum MessageType {
    C_REQ("CReq"),
    C_RES("CRes"),
    ERROR("Erro");

    private final String value;

    MessageType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
