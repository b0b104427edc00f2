/*
 * Holds one shared settings instance. attachmentAllowed is final and set to true, so
 * isAttachmentAllowed always returns true for every caller.
 */
package com.instabug.featuresrequest.settings;

/**
 * Feature-request settings. When the user's email may be attached to a comment, the add-comment
 * screen asks for it.
 */
public class FeaturesRequestSettings {
    private static final FeaturesRequestSettings INSTANCE = new FeaturesRequestSettings();
    private final boolean attachmentAllowed = true;

    public static FeaturesRequestSettings getInstance() {
        return INSTANCE;
    }

    public boolean isAttachmentAllowed() {
        return attachmentAllowed;
    }
}
