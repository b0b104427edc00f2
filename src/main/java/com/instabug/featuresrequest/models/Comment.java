/*
 * Holds one comment on a feature. The JSON constructor reads the server's fields and overrides the
 * creation time set by the plain constructor. localPath and expanded are set only by callers after
 * construction.
 */
package com.instabug.featuresrequest.models;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * A comment on a feature, from the timeline or written by the user. The avatar is downloaded to
 * localPath; expanded is the shown state of a long body.
 */
public class Comment extends FeatureItem {
    private long featureId;
    private String body;
    @Nullable
    private String creatorName;
    @Nullable
    private String email;
    @Nullable
    private String avatarUrl;
    private boolean admin;
    @Nullable
    private String localPath;
    private boolean expanded;

    public Comment(long featureId, String body, @Nullable String creatorName, @Nullable String email) {
        this.featureId = featureId;
        this.body = body;
        this.creatorName = creatorName;
        this.email = email;
        // A comment written by the user is dated now, in ms since the epoch.
        this.date = System.currentTimeMillis();
    }

    public Comment(long featureId, JSONObject json) {
        // A missing body becomes an empty string, while a missing or null creator name or email
        // stays null.
        this(featureId, json.optString("body"), optString(json, "creator_name"), optString(json, "email"));
        avatarUrl = optString(json, "avatar");
        admin = json.optBoolean("admin");
        // optLong gives 0 when the date is missing.
        date = json.optLong("date");
    }

    @Nullable
    static String optString(JSONObject json, String key) {
        // isNull is true for both a missing key and a JSON null, so neither one becomes the string
        // "null". For example, {"email": null} gives null, not "null".
        return json.isNull(key) ? null : json.optString(key, null);
    }

    public long getFeatureId() {
        return featureId;
    }

    public String getBody() {
        return body;
    }

    @Nullable
    public String getCreatorName() {
        return creatorName;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isAdmin() {
        return admin;
    }

    @Nullable
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(@Nullable String localPath) {
        this.localPath = localPath;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
