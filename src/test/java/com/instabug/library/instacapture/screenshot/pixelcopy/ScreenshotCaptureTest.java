/*
 * Tests the PixelCopy screenshot path, where ScreenshotCapture.capture returns a stream whose
 * first item is the window bitmap. Captures run on a worker thread while the test idles the main
 * looper, so main-thread work posted during a capture, such as the copy's completion handler, can
 * run. The views given by id are left out of the copy, and every outcome, a bitmap, an error code
 * from PixelCopy or a thrown exception, must leave them visible again. FailingPixelCopy replaces
 * PixelCopy.request to produce the two failures and is reused by the request tests.
 */
package com.instabug.library.instacapture.screenshot.pixelcopy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import java.util.NoSuchElementException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The PixelCopy screenshot, through Robolectric's PixelCopy shadow or a failing one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotCaptureTest {

    /** A shown activity: a red window with a blue 50x50 square of id 42 at its top left corner. */
    public static Activity redActivityWithBlueSquare() {
        // setup() takes the activity through creation to a resumed, visible state, so its window
        // has a decor view to copy.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.RED);
        View square = new View(activity);
        square.setId(42);
        square.setBackgroundColor(Color.BLUE);
        root.addView(square, new FrameLayout.LayoutParams(50, 50));
        activity.setContentView(root);
        // Idling runs the pending layout, so the square has its position and the window its size
        // before any capture.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the capture off the main thread, as the SDK's pool does, idling the main looper meanwhile. */
    static <T> T offMainThread(java.util.function.Supplier<T> capture) throws Exception {
        // supplyAsync runs the capture on the common pool, off the main thread.
        CompletableFuture<T> result = CompletableFuture.supplyAsync(capture);
        long deadline = System.currentTimeMillis() + 5000;
        // Without idling, main-thread work the capture waits on would never run and the loop would
        // only end at the 5 second deadline.
        while (!result.isDone() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // If the deadline passed, the 1 second get times out; a capture exception comes back
        // wrapped in an ExecutionException.
        T value = result.get(1, TimeUnit.SECONDS);
        // One more idle runs main-thread work posted as the capture finished, before the caller
        // checks the views.
        shadowOf(Looper.getMainLooper()).idle();
        return value;
    }

    @Test
    public void copiesTheWindowWithTheGivenViewsHiddenAndRestoresThem() throws Exception {
        Activity activity = redActivityWithBlueSquare();
        View square = activity.findViewById(42);
        int[] at = new int[2];
        // The square's window position; adding 25 reaches its centre in both directions.
        square.getLocationInWindow(at);

        // Null ids copy the window as shown; {42} leaves the square out, so its centre reads as
        // the red background.
        Bitmap shown = offMainThread(() -> (Bitmap) ScreenshotCapture.capture(activity, null).blockingFirst());
        Bitmap hidden = offMainThread(() -> (Bitmap) ScreenshotCapture.capture(activity, new int[]{42}).blockingFirst());

        View decor = activity.getWindow().getDecorView();
        // The bitmap has the decor view's size.
        assertEquals(decor.getWidth(), hidden.getWidth());
        assertEquals(decor.getHeight(), hidden.getHeight());
        assertEquals(Color.BLUE, shown.getPixel(at[0] + 25, at[1] + 25));
        assertEquals(Color.RED, hidden.getPixel(at[0] + 25, at[1] + 25));
        assertEquals(View.VISIBLE, square.getVisibility());
    }

    @Implements(PixelCopy.class)
    public static class FailingPixelCopy {
        /**
         * volatile because the test thread sets it and the capture thread reads it inside request.
         */
        static volatile boolean throwOnRequest;

        @Implementation
        protected static void request(Window source, Bitmap dest, PixelCopy.OnPixelCopyFinishedListener listener, Handler handler) {
            // When set, request throws at once; otherwise it posts ERROR_SOURCE_NO_DATA to the
            // given handler, a copy that finishes without data.
            if (throwOnRequest) {
                throw new IllegalArgumentException("Window doesn't have a backing surface");
            }
            handler.post(() -> listener.onPixelCopyFinished(PixelCopy.ERROR_SOURCE_NO_DATA));
        }
    }

    @Test
    @Config(shadows = FailingPixelCopy.class)
    public void aFailedCopyEndsTheStreamAndRestoresTheViews() throws Exception {
        Activity activity = redActivityWithBlueSquare();
        View square = activity.findViewById(42);

        FailingPixelCopy.throwOnRequest = false;
        Throwable failed = offMainThread(() -> errorOf(activity));
        // With an error code the stream completes without an item, so blockingFirst throws
        // NoSuchElementException.
        assertTrue(String.valueOf(failed), failed instanceof NoSuchElementException);
        assertEquals(View.VISIBLE, square.getVisibility());

        FailingPixelCopy.throwOnRequest = true;
        Throwable thrown = offMainThread(() -> errorOf(activity));
        FailingPixelCopy.throwOnRequest = false; // the shadow is shared with the next test class
        // The exception thrown by request reaches the caller with its message unchanged.
        assertEquals("Window doesn't have a backing surface", thrown.getMessage());
        assertEquals(View.VISIBLE, square.getVisibility());
    }

    /**
     * Returns null if the capture yields a bitmap, otherwise whatever blockingFirst throws.
     */
    private static Throwable errorOf(Activity activity) {
        try {
            ScreenshotCapture.capture(activity, new int[]{42}).blockingFirst();
            return null;
        } catch (Throwable t) {
            return t;
        }
    }
}
