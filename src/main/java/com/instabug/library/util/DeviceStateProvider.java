/*
 * Reports the platform API level the app runs on, read from the build constants.
 */
package com.instabug.library.util;

import android.os.Build;

/**
 * Facts about the device the SDK runs on.
 */
public class DeviceStateProvider {

    private DeviceStateProvider() {
    }

    public static int getOSVersion() {
        return Build.VERSION.SDK_INT;
    }
}
