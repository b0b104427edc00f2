package com.instabug.library.instacapture.screenshot.pixelcopy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.PixelCopy;

import com.instabug.library.util.InstabugSDKLogger;

import io.reactivex.ObservableEmitter;

import java.util.HashMap;

class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    final Activity activity;
    final Bitmap bitmap;
    final HashMap hiddenViews;
    final ObservableEmitter emitter;

    public PixelCopyListener(Activity activity, Bitmap bitmap, HashMap hiddenViews, ObservableEmitter emitter) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.hiddenViews = hiddenViews;
        this.emitter = emitter;
    }

    @SuppressLint("STARVATION")
    @Override
    public void onPixelCopyFinished(int copyResult) {
        // On success the bitmap is passed on, and on failure it is recycled but still emitted
        // below, where the filter in capture drops it. The copy is this source's only item, so it
        // completes after it: a dropped bitmap then ends the stream empty instead of leaving it open.
        if (copyResult == PixelCopy.SUCCESS) {
            ScreenshotCapture.handleCopyResult(activity, copyResult, bitmap);
        } else {
            InstabugSDKLogger.e("IBG-Core", "Something went wrong while capturing ");
            bitmap.recycle();
        }

        // Views are restored whether or not the copy succeeded.
        ScreenshotCapture.restoreViews(hiddenViews);
        emitter.onNext(bitmap);
        emitter.onComplete();
    }
}
