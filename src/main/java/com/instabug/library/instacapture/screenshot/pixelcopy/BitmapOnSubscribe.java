/*
 * Supplies the destination bitmap of a pixel copy as an RxJava source. Each subscription reads the
 * decor view's size at that moment and allocates a new ARGB_8888 bitmap of 4 bytes per pixel. A
 * 1080 by 1920 window therefore takes 8,294,400 bytes.
 */
package com.instabug.library.instacapture.screenshot.pixelcopy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits one blank bitmap the size of the activity's decor view, for the pixel copy to fill, and
 * completes. A decor view not laid out yet (no size) ends the stream with the error.
 */
class BitmapOnSubscribe implements ObservableOnSubscribe<Bitmap> {
    private final Activity activity;

    BitmapOnSubscribe(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Bitmap> emitter) {
        // The size is read at subscription, not at construction, so a view laid out in between is
        // measured correctly.
        View decorView = activity.getWindow().getDecorView();
        emitter.onNext(Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888));
        emitter.onComplete();
    }
}
