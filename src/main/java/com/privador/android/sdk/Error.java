/*
 * Enumerates the error conditions the SDK reports. Each carries its numeric code as a string and a
 * fixed English description, both exposed through getters.
 */
package com.privador.android.sdk;

/**
 * Error codes of the 3DS protocol (101-405) and of the SDK itself (1001-1002), each with its
 * description.
 */
enum Error {
    /**
     * Codes are not unique: this constant and two below all carry "101", so a received code does
     * not identify a single constant.
     */
    MESSAGE_RECEIVED_INVALID("101", "Message received invalid"),
    MESSAGE_VERSION_NOT_SUPPORTED("102", "Message version number not supported"),
    REQUIRED_ELEMENT_MISSING("201", "Required data element missing"),
    CRITICAL_MESSAGE_EXTENSION_NOT_RECOGNISED("202", "Critical message extension not recognised"),
    INVALID_FORMAT_OF_ELEMENTS("203", "Format of one or more data elements is invalid"),
    DUPLICATE_DATA_ELEMENT("204", "Duplicate data element"),
    TRANSACTION_ID_NOT_RECOGNIZED("301", "Transaction ID not recognised"),
    DATA_DECRYPTION_FAILURE("302", "Data decryption failure"),
    VALID_MESSAGE_SENT_FROM_INAPPROPRIATE_COMPONENT("101", "Valid message sent to an inappropriate component"),
    MESSAGE_NOT_RECOGNISED("101", "Message not recognised"),
    TRANSACTION_TIMED_OUT("402", "Transaction timed-out"),
    TRANSIENT_SYSTEM_FAILURE("403", "Transient system failure"),
    SYSTEM_CONNECTION_FAILURE("405", "System connection failure"),
    GENERIC_SDK_ERROR("1001", "Generic SDK error"),
    DEVICE_INFORMATION_ENCRYPTION_FAILURE("1002", "Device information could not be encrypted");

    private final String code;
    private final String description;

    Error(String code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Error has getCode rather than getValue, so EnumUtils.findByValue can not look it up and
     * would throw IllegalArgumentException.
     */
    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
