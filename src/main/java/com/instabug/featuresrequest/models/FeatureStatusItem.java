/*
 * Timeline entry built from a status_change object. It reads the new status (Open when unknown),
 * its color code and its date into the inherited field.
 */
package com.instabug.featuresrequest.models;

import org.json.JSONObject;

/**
 * A timeline entry telling that the feature moved to a new status.
 */
public class FeatureStatusItem extends FeatureItem {
    private final FeatureStatus status;
    private final String colorCode;

    public FeatureStatusItem(JSONObject json) {
        status = FeatureStatus.fromValue(json.optString("status"));
        colorCode = Comment.optString(json, "color_code");
        date = json.optLong("date");
    }

    public FeatureStatus getStatus() {
        return status;
    }

    public String getColorCode() {
        return colorCode;
    }
}
