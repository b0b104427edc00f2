/*
 * Finds the top-level views of an activity's windows by reflection on the platform's hidden
 * WindowManagerGlobal singleton. Its private mViews and mParams lists hold every window root view
 * of the process, with each view's layout params at the same index. getRootViews keeps the entries
 * that belong to the activity and are not ignored, using field() to open the private fields and
 * isIgnored to match ids. Any reflection failure falls back to the decor view alone.
 */
package com.instabug.library.instacapture.screenshot;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.instabug.library.util.InstabugSDKLogger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the root views of the app's windows from the window manager's fields.
 */
public final class FieldHelper {

    private FieldHelper() {
    }

    /**
     * The root views of the activity's windows: its own and those shown over it (dialogs, popups),
     * in the order they were added, less those whose id is one of the ignored ids. Only the
     * activity's decor view when the window manager's fields can't be read.
     */
    public static List<RootViewInfo> getRootViews(Activity activity, @Nullable int[] viewsIdsToIgnore) {
        View decorView = activity.getWindow().getDecorView();
        // A dialog's window carries the activity's token in its layout params, which is how it is
        // matched below.
        IBinder activityToken = activity.getWindow().getAttributes().token;
        List<RootViewInfo> rootViews = new ArrayList<>();
        try {
            Class<?> globalClass = Class.forName("android.view.WindowManagerGlobal");
            Object global = globalClass.getMethod("getInstance").invoke(null);
            // Both lists are copied, so the loop reads a snapshot even if windows are added or
            // removed meanwhile.
            List<?> views = new ArrayList<>((List<?>) field(globalClass, "mViews").get(global));
            List<?> params = new ArrayList<>((List<?>) field(globalClass, "mParams").get(global));
            // The two lists are parallel by index, so the loop stops at the shorter one.
            for (int i = 0; i < views.size() && i < params.size(); i++) {
                View view = (View) views.get(i);
                IBinder token = ((WindowManager.LayoutParams) params.get(i)).token;
                // A window counts when it is the decor view itself, or when its token is the
                // activity's token or the window token of the decor view, which windows attached
                // to the activity's views use.
                boolean ofActivity = view == decorView
                        || (token != null && (token == activityToken || token == decorView.getWindowToken()));
                if (ofActivity && !isIgnored(view, viewsIdsToIgnore)) {
                    rootViews.add(new RootViewInfo(view));
                }
            }
        } catch (Exception e) {
            InstabugSDKLogger.e("IBG-Core", "Couldn't read the window manager's root views", e);
            // Emptied so that a list half-built before the failure is never returned, and the
            // decor-view fallback applies instead.
            rootViews.clear();
        }
        // Also reached when every window was ignored. If the decor view's own id is ignored too,
        // the list comes back empty.
        if (rootViews.isEmpty() && !isIgnored(decorView, viewsIdsToIgnore)) {
            rootViews.add(new RootViewInfo(decorView));
        }
        return rootViews;
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        // The fields are private to WindowManagerGlobal, so get() would throw without this.
        field.setAccessible(true);
        return field;
    }

    private static boolean isIgnored(View view, @Nullable int[] viewsIdsToIgnore) {
        // Views without an id (View.NO_ID, -1) are never ignored, even if -1 appears in the list.
        if (viewsIdsToIgnore == null || view.getId() == View.NO_ID) return false;
        for (int id : viewsIdsToIgnore) {
            if (id == view.getId()) return true;
        }
        return false;
    }

    /**
     * One window's root view.
     */
    public static final class RootViewInfo {
        public final View view;

        RootViewInfo(View view) {
            this.view = view;
        }
    }
}
