package com.instabug.library.instacapture.screenshot.pixelcopy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.PixelCopy;
import android.view.View;

import com.instabug.library.diagnostics.IBGDiagnostics;
import com.instabug.library.util.threading.PoolProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class ScreenshotCapture {
    /**
     * Taking screenshot of activity root view with masking sensitive views
     *
     * @param activity         the activity for which taking a screenshot
     * @param viewsIdsToIgnore the array of views that should be hidden
     */
    public static Observable capture(Activity activity, int[] viewsIdsToIgnore) {
        // The bitmap is built on IO and views are hidden on the main thread, since views may only
        // be changed there. The copy request then runs on IO and completes asynchronously through
        // PixelCopyListener.
        return Observable.create(new BitmapOnSubscribe(activity)) //converting bitmap to one with hidden views
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(bitmap -> {
                    return bitmapWithHiddenViews(activity, viewsIdsToIgnore, (Bitmap) bitmap);
                })
                .observeOn(Schedulers.io())
                .flatMap(copyFunction(activity))
                .filter(bitmap -> isNotRecycled((Bitmap) bitmap));
    }

    public static void restoreViews(HashMap hiddenViews) {
        restoreViewsOnMainThread(hiddenViews);
    }

    private static void restoreViewsOnMainThread(HashMap hiddenViews) {
        // Posted to the main thread because setVisibility must run there, while the listener calls
        // this from the pixel copy handler thread.
        PoolProvider.postMainThreadTask(() -> {
            if (hiddenViews == null || hiddenViews.size() == 0) return;
            Set<Map.Entry<View, Integer>> viewsSet = hiddenViews.entrySet();
            for (Map.Entry<View, Integer> entry : viewsSet) {
                View view = entry.getKey();
                int visibilityValue = entry.getValue();
                view.setVisibility(visibilityValue);
            }
        });
    }


    private static Pair bitmapWithHiddenViews(Activity activity, int[] viewsIdsToIgnore, Bitmap inputBitmap) throws Exception {
        Pair bitmapWithHiddenViewsPair;
        try {
            HashMap hiddenViews = hideViews(activity, viewsIdsToIgnore);
            bitmapWithHiddenViewsPair = new Pair(inputBitmap, hiddenViews);
        } catch (OutOfMemoryError | Exception e) {
            IBGDiagnostics.reportNonFatal(e, e.getMessage() != null ? "Something went wrong while hide Ignored Views " : "");
            // in case we couldn't hide the views, we will use an empty hash map so that no views are restored after processing the view
            bitmapWithHiddenViewsPair = new Pair(inputBitmap, new HashMap());
        }
        return bitmapWithHiddenViewsPair;
    }

    private static boolean isNotRecycled(Bitmap bitmap) throws Exception {
        return !bitmap.isRecycled();
    }

    private static ObservableSource copyObservable(Activity activity, Pair bitmapAndHiddenViews) throws Exception {
        return Observable.create(emitter -> requestPixelCopy(bitmapAndHiddenViews, activity, emitter));
    }

    private static Function copyFunction(Activity activity) {
        return bitmapAndHiddenViews -> copyObservable(activity, (Pair) bitmapAndHiddenViews);
    }

    private static void requestPixelCopy(Pair bitmapAndHiddenViews, Activity activity, ObservableEmitter emitter) throws Exception {
        Bitmap bitmap = (Bitmap) bitmapAndHiddenViews.first;
        HashMap hiddenViews = (HashMap) bitmapAndHiddenViews.second;
        try {
            // The result arrives on the PixelCopyThreads handler, not on this thread, and the
            // listener then emits the bitmap and restores the views.
            PixelCopy.request(activity.getWindow(), bitmap, new PixelCopyListener(activity, bitmap, hiddenViews, emitter), PixelCopyThreads.getHandler());
        } catch (OutOfMemoryError | Exception err) {
            IBGDiagnostics.reportNonFatal(err, err.getMessage() != null ? "Something went wrong while capturing " : "");
            // The listener never runs, so the views hidden for the copy are restored here.
            restoreViews(hiddenViews);
            // If the subscriber is already disposed, tryOnError returns false and the error goes
            // to the global RxJava handler instead of being lost.
            if (!emitter.tryOnError(err)) {
                RxJavaPlugins.onError(err);
            }
        }
    }

    /**
     * Handles screenshot result
     *
     * @param activity which screenshot will be taken
     * @param result   of the process
     * @param bitmap   store result
     */
    public static void handleCopyResult(Activity activity, int result, Bitmap bitmap) {
        // The listener only calls this on success, so the else branch recycles only for other
        // callers.
        if (result == PixelCopy.SUCCESS) {
            Screenshot.setScreenshot(activity, bitmap);
        } else {
            bitmap.recycle();
        }
    }

    /**
     * Hiding the views corresponding to the resource ids that was passed in
     *
     * @param activity         current activity from which the screenshot is taken
     * @param viewsIdsToIgnore the array of views that should be hidden
     * @return hashmap with hidden views to show again after taking screenshot
     */
    public static HashMap<View, Integer> hideViews(final Activity activity, final int[] viewsIdsToIgnore) {
        HashMap<View, Integer> hiddenViews = new HashMap<>();
        // With no activity or no ids nothing is hidden and the map stays empty, so the later
        // restore does nothing.
        if (activity == null) return hiddenViews;

        View view;
        if (viewsIdsToIgnore != null) {
            for (int resId : viewsIdsToIgnore) {
                view = activity.findViewById(resId);
                if (view != null) {
                    // The original visibility is kept before hiding, so restoring puts back
                    // INVISIBLE or VISIBLE as it was instead of forcing one value.
                    hiddenViews.put(view, view.getVisibility());
                    view.setVisibility(View.GONE);
                }
            }
        }
        return hiddenViews;
    }

}
