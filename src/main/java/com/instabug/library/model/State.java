/*
 * Captures app and device facts as an ordered list of key/value items and moves it between Java
 * serialization and a JSON array of {"key","value"} objects. build gathers the current values,
 * toJson writes them, and getState reads a file or content URI back through fromJson. getSessionId
 * scans the same list, so it works on both freshly built and reloaded states.
 */
package com.instabug.library.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;

import com.instabug.library.core.InstabugCore;
import com.instabug.library.diagnostics.IBGDiagnostics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * What the app and device looked like when an incident happened, as key/value items. It is
 * Serializable (session snapshots) and written as JSON (incident state files).
 */
public class State implements Serializable {

    /**
     * Kept fixed so serialized snapshots still match the class; changing it makes snapshots
     * written earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    public static final String KEY_SESSION_ID = "session_id";

    /**
     * Declared as ArrayList, a Serializable type, so default serialization of State can write the
     * field.
     */
    private final ArrayList<StateItem> stateItems;

    public State(List<StateItem> stateItems) {
        // Copies the given list, so later changes to the caller's list do not reach the state.
        this.stateItems = new ArrayList<>(stateItems);
    }

    /**
     * The state of the app and device now.
     */
    public static State build(Context context) {
        List<StateItem> items = new ArrayList<>();
        // Session id goes first; getSessionId returns the first item under this key with a
        // non-null value, so a null id here makes it return null.
        items.add(new StateItem(KEY_SESSION_ID, InstabugCore.getSessionId()));
        items.add(new StateItem("current_activity", InstabugCore.getCurrentActivityName()));
        items.add(new StateItem("app_package", context.getPackageName()));
        items.add(new StateItem("app_version", appVersion(context)));
        items.add(new StateItem("os", "Android " + Build.VERSION.RELEASE));
        items.add(new StateItem("os_api_level", Build.VERSION.SDK_INT));
        items.add(new StateItem("device", Build.MANUFACTURER + " " + Build.MODEL));
        items.add(new StateItem("email", InstabugCore.getEnteredEmail()));
        // Wall-clock milliseconds, stored as a Long.
        items.add(new StateItem("reported_at", System.currentTimeMillis()));
        return new State(items);
    }

    public List<StateItem> getStateItems() {
        return stateItems;
    }

    @Nullable
    public String getSessionId() {
        for (StateItem item : stateItems) {
            if (KEY_SESSION_ID.equals(item.getKey()) && item.getValue() != null) {
                return String.valueOf(item.getValue());
            }
        }
        return null;
    }

    public String toJson() {
        JSONArray array = new JSONArray();
        try {
            for (StateItem item : stateItems) {
                // JSONObject.NULL writes an explicit null, since putting a Java null would drop
                // the key; fromJson's isNull treats an explicit null and a missing key alike.
                array.put(new JSONObject()
                        .put("key", item.getKey() == null ? JSONObject.NULL : item.getKey())
                        .put("value", item.getValue() == null ? JSONObject.NULL : item.getValue()));
            }
        } catch (JSONException e) {
            // The catch sits outside the loop, so the first failing put (a non-finite Double, for
            // instance) ends it: items [a, NaN, c] give an array holding only a, and that array is
            // still returned.
            IBGDiagnostics.reportNonFatal(e, "Couldn't write state item");
        }
        return array.toString();
    }

    public static State fromJson(String json) throws JSONException {
        // Malformed text, or an element that is not an object, throws JSONException to the caller;
        // getState catches it.
        JSONArray array = new JSONArray(json);
        List<StateItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            items.add(new StateItem(
                    item.isNull("key") ? null : item.getString("key"),
                    item.isNull("value") ? null : (Serializable) item.get("value")));
        }
        return new State(items);
    }

    /**
     * Reads back a state file written with {@link #toJson()}; null when there is none or it can't
     * be read.
     */
    @Nullable
    public static State getState(Context context, @Nullable Uri stateUri) {
        if (stateUri == null) return null;
        // A content URI is opened through the ContentResolver; any other scheme is read as a local
        // file at the URI's path, so a file URI works directly.
        try (InputStream input = "content".equals(stateUri.getScheme())
                ? context.getContentResolver().openInputStream(stateUri)
                : new FileInputStream(new File(stateUri.getPath()))) {
            // openInputStream may return null, which is treated like a missing file.
            if (input == null) return null;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) >= 0) bytes.write(buffer, 0, read);
            return fromJson(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Every failure, including a missing file, a URI without a path or unparsable JSON, is
            // reported and becomes null.
            IBGDiagnostics.reportNonFatal(e, "Couldn't read state file " + stateUri);
            return null;
        }
    }

    @Nullable
    private static String appVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            // Any package manager failure yields null, as does a versionName that was never set.
            return null;
        }
    }

    /**
     * One item of a state; either part may be missing.
     */
    public static class StateItem implements Serializable {

        private static final long serialVersionUID = 1L;

        @Nullable
        private final String key;
        @Nullable
        private final Serializable value;

        public StateItem(@Nullable String key, @Nullable Serializable value) {
            this.key = key;
            this.value = value;
        }

        @Nullable
        public String getKey() {
            return key;
        }

        @Nullable
        public Object getValue() {
            return value;
        }
    }
}
