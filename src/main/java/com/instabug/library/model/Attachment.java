/*
 * Carries an incident attachment's name, local path, type and encryption flag as plain mutable
 * fields, any of which may stay unset. It converts them to and from the JSON object kept in an
 * incident's cache record, and fromJson depends on which keys toJson leaves out.
 */
package com.instabug.library.model;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A file sent with an incident.
 */
public class Attachment {

    public enum Type {
        /** The zipped screenshots of the user's steps. */
        VISUAL_USER_STEPS
    }

    @Nullable
    private String name;
    @Nullable
    private String localPath;
    @Nullable
    private Type type;
    private boolean encrypted;

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    @Nullable
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(@Nullable String localPath) {
        this.localPath = localPath;
    }

    @Nullable
    public Type getType() {
        return type;
    }

    public void setType(@Nullable Type type) {
        this.type = type;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    /** The attachment as an incident's cache record keeps it. */
    public JSONObject toJson() throws JSONException {
        // JSONObject.put with a null value removes the key instead of storing null, so an
        // attachment with no local path is written with no "local_path" entry at all.
        return new JSONObject()
                .put("name", name)
                .put("local_path", localPath)
                .put("type", type == null ? null : type.name())
                .put("encrypted", encrypted);
    }

    public static Attachment fromJson(JSONObject json) {
        Attachment attachment = new Attachment();
        attachment.name = json.optString("name", null);
        attachment.localPath = json.optString("local_path", null);
        // A null type was never written, so has() is false and the type stays null; a present
        // value must be an exact constant name such as VISUAL_USER_STEPS for valueOf to accept it.
        attachment.type = json.has("type") ? Type.valueOf(json.optString("type")) : null;
        // optBoolean gives false when the key is absent.
        attachment.encrypted = json.optBoolean("encrypted");
        return attachment;
    }
}
