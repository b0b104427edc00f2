/*
 * Process-wide settings reached through getInstance; only the media projection flag can change.
 */
package com.instabug.library.settings;

import android.graphics.Color;

/**
 * The SDK's settings that the screens and the screenshot capture read.
 */
public class SettingsManager {

    /**
     * Created eagerly when the class loads, so every caller shares this one instance.
     */
    private static final SettingsManager instance = new SettingsManager();

    /**
     * Color.rgb packs the three channels into an int with full alpha; it never changes.
     */
    private final int primaryColor = Color.rgb(0x1D, 0x82, 0xDC);
    /**
     * volatile so a change made on one thread is seen by captures reading it on another; it starts
     * false.
     */
    private volatile boolean screenshotByMediaProjectionEnabled;

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        return instance;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public boolean isScreenshotByMediaProjectionEnabled() {
        return screenshotByMediaProjectionEnabled;
    }

    public void setScreenshotByMediaProjectionEnabled(boolean enabled) {
        screenshotByMediaProjectionEnabled = enabled;
    }

    /** This layer never records the screen. */
    public boolean isScreenCurrentlyRecorded() {
        return false;
    }
}
