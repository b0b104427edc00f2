/*
 * Keeps one random UUID per app version code in private SharedPreferences and hands it out as the
 * SDK app id. getOrCreateAppId reads the current version code from the package manager and builds
 * a key from a fixed prefix and that code. It writes a new UUID only when that key is absent, so
 * each version code gets its own id and repeated calls return the same one.
 */
package com.privador.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

import org.garmeza.threeds.core.exceptions.SDKRuntimeException;

final class AppIdStore {

    private final String PREFS_NAME = "com.privador.android.sdk.ApplicationId";
    private final String APP_ID_KEY_PREFIX = "SdkAppId-";

    private final Context context;
    private final SharedPreferences prefs;

    public AppIdStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String generateAppId() {
        return UUID.randomUUID().toString();
    }

    // Returns the app id stored for the current version code, creating one if none is stored
    public String getOrCreateAppId() {
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            int versionCode = packageInfo.versionCode;

            // For example, version code 12 gives the key "SdkAppId-12"; ids stored under earlier
            // version codes are left in the preferences.
            String key = APP_ID_KEY_PREFIX + versionCode;
            String value = getStoredValue(key);

            // A missing key yields null, so the first call for a version code generates and stores
            // an id, and later calls read that id back.
            if (value == null) {
                value = generateAppId();
                storeValue(key, value);
            }

            return value;
        } catch (PackageManager.NameNotFoundException e) {
            Error error = Error.GENERIC_SDK_ERROR;
            throw new SDKRuntimeException(error.getDescription(), error.getCode(), e);
        }
    }

    private String getStoredValue(String key) {
        return prefs.getString(key, null);
    }

    private void storeValue(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply writes to disk asynchronously, but the in-memory preferences hold the value at
        // once, so an immediate second call returns the same id.
        editor.apply();
    }
}
