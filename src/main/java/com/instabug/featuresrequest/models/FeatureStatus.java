/*
 * Lists the feature states, each paired with the string the server uses for it. getValue writes
 * that string and fromValue maps it back to a state.
 */
package com.instabug.featuresrequest.models;

/**
 * A feature's state on the server. The server names each state by its value.
 */
public enum FeatureStatus {
    Open("open"),
    Planned("planned"),
    InProgress("in_progress"),
    Completed("completed"),
    MaybeLater("maybe_later");

    private final String value;

    FeatureStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * An unknown or missing value reads as Open.
     */
    public static FeatureStatus fromValue(String value) {
        // Scans all five values in order. A null argument matches none, so it also yields Open.
        for (FeatureStatus status : values()) {
            if (status.value.equals(value)) {
                return status;
            }
        }
        return Open;
    }
}
