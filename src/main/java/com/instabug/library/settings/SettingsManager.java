package com.instabug.library.settings;

import android.graphics.Color;

/**
 * The SDK's settings that the screens and the screenshot capture read.
 */
public class SettingsManager {

    private static final SettingsManager instance = new SettingsManager();

    private volatile int primaryColor = Color.rgb(0x1D, 0x82, 0xDC);
    private volatile boolean screenshotByMediaProjectionEnabled;
    private volatile boolean screenCurrentlyRecorded;

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        return instance;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
    }

    public boolean isScreenshotByMediaProjectionEnabled() {
        return screenshotByMediaProjectionEnabled;
    }

    public void setScreenshotByMediaProjectionEnabled(boolean enabled) {
        screenshotByMediaProjectionEnabled = enabled;
    }

    public boolean isScreenCurrentlyRecorded() {
        return screenCurrentlyRecorded;
    }

    public void setScreenCurrentlyRecorded(boolean recorded) {
        screenCurrentlyRecorded = recorded;
    }
}
