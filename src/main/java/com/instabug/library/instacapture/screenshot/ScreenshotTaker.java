/*
 * Turns an activity into a one-shot Observable that emits one screenshot and completes. From API
 * 26 it hands off to ScreenshotCapture.capture. On older versions it draws the bitmap itself from
 * the decor view. It hides the ignored views only while drawing, then restores them with the map
 * that ScreenshotCapture.hideViews returned. Nothing is captured until the Observable is
 * subscribed.
 */
package com.instabug.library.instacapture.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

import androidx.annotation.Nullable;

import com.instabug.library.instacapture.screenshot.pixelcopy.ScreenshotCapture;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

public final class ScreenshotTaker {

    private ScreenshotTaker() {
    }

    /**
     * The activity's window as a bitmap, with the views of the given ids hidden: copied by
     * PixelCopy from API 26, below that drawn from the decor view on the main thread.
     */
    @SuppressWarnings("unchecked")
    public static Observable<Bitmap> takeScreenshot(Activity activity, @Nullable int[] viewsIdsToIgnore) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ScreenshotCapture.capture(activity, viewsIdsToIgnore);
        }
        // The body runs at subscription, on the main thread, because drawing views and changing
        // their visibility must happen there. A zero-sized decor view makes createBitmap throw,
        // and RxJava delivers that as onError.
        return Observable.<Bitmap>create(emitter -> {
            View decorView = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
            HashMap<View, Integer> hiddenViews = ScreenshotCapture.hideViews(activity, viewsIdsToIgnore);
            // Drawing happens between hide and restore, so the ignored views are missing from the
            // bitmap but visible again before it is emitted.
            decorView.draw(new Canvas(bitmap));
            ScreenshotCapture.restoreViews(hiddenViews);
            emitter.onNext(bitmap);
            emitter.onComplete();
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
