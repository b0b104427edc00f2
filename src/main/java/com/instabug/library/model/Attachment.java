package com.instabug.library.model;

import androidx.annotation.Nullable;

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
}
