/*
 * Tests screenshot requests sent through ScreenshotRequestExecutor, which reports each result to a
 * CapturingCallback instead of returning it. request builds a request with CaptureRequestFactory
 * from an activity and a capture type, executes it and waits, idling the main looper, until the
 * callback completes the future with a Bitmap or a Throwable. The tests cover masking by the
 * selected screenshot filters, a failed PixelCopy reaching the callback without blocking the next
 * request, and requests that fail before capturing. tearDown puts back the filter selection and
 * the media projection setting, since both live on shared INSTANCE and getInstance objects.
 */
package com.instabug.library.screenshot.instacapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.instabug.library.instacapture.ActivityReference;
import com.instabug.library.instacapture.screenshot.pixelcopy.ScreenshotCaptureTest;
import com.instabug.library.screenshot.ScreenshotCaptor;
import com.instabug.library.settings.SettingsManager;

import java.util.NoSuchElementException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Masked screenshots through the request executor, as the SDK requests them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotRequestTest {

    @After
    public void tearDown() {
        ScreenshotFilterConfig.INSTANCE.selectFilters();
        SettingsManager.getInstance().setScreenshotByMediaProjectionEnabled(false);
    }

    /** Hands the result (a Bitmap or a Throwable) to the returned future. */
    private static ScreenshotCaptor.CapturingCallback into(CompletableFuture<Object> result) {
        // Both outcomes complete the same future, so callers tell them apart by the type of the
        // value.
        return new ScreenshotCaptor.CapturingCallback() {
            @Override
            public void onCapturingSuccess(Bitmap bitmap) {
                result.complete(bitmap);
            }

            @Override
            public void onCapturingFailure(Throwable throwable) {
                result.complete(throwable);
            }
        };
    }

    private static Object request(Activity activity, int captureType) throws Exception {
        CompletableFuture<Object> result = new CompletableFuture<>();
        ScreenshotRequestExecutor.INSTANCE.execute(
                CaptureRequestFactory.INSTANCE.createRequest(new CaptureArgs(activity, captureType, into(result))));
        return await(result);
    }

    /**
     * Idles the main looper every 5 ms for up to 5 seconds, since the capture posts work to it;
     * the final get times out after 1 second if no callback came.
     */
    private static Object await(CompletableFuture<Object> result) throws Exception {
        long deadline = System.currentTimeMillis() + 5000;
        while (!result.isDone() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return result.get(1, TimeUnit.SECONDS);
    }

    @Test
    public void masksTheViewsTheSelectedFiltersAccept() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.RED);
        EditText field = new EditText(activity);
        field.setBackgroundColor(Color.GREEN);
        // A green 100x50 text field at the top left and, 100 pixels further down, a blue 100x50
        // plain view.
        root.addView(field, new FrameLayout.LayoutParams(100, 50));
        View picture = new View(activity);
        picture.setBackgroundColor(Color.BLUE);
        FrameLayout.LayoutParams below = new FrameLayout.LayoutParams(100, 50);
        below.topMargin = 100;
        root.addView(picture, below);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        int[] fieldAt = new int[2];
        field.getLocationInWindow(fieldAt);
        int[] pictureAt = new int[2];
        picture.getLocationInWindow(pictureAt);

        // With filter selection 1 and capture type 2, the text field's area is black from its
        // top-left to its bottom-right pixel, the pixel just past that corner keeps the red
        // background, and the plain view's centre stays blue, so only the field was masked.
        ScreenshotFilterConfig.INSTANCE.selectFilters(1);
        Bitmap masked = (Bitmap) request(activity, 2);

        assertEquals(Color.BLACK, masked.getPixel(fieldAt[0], fieldAt[1]));
        assertEquals(Color.BLACK, masked.getPixel(fieldAt[0] + 99, fieldAt[1] + 49));
        assertEquals(Color.RED, masked.getPixel(fieldAt[0] + 100, fieldAt[1] + 50));
        assertEquals(Color.BLUE, masked.getPixel(pictureAt[0] + 50, pictureAt[1] + 25));
    }

    @Test
    @Config(shadows = ScreenshotCaptureTest.FailingPixelCopy.class)
    public void aFailedCopyReachesTheCallbackAndFreesTheQueue() throws Exception {
        Activity activity = ScreenshotCaptureTest.redActivityWithBlueSquare();

        // throwOnRequest is false here, so the copy ends with an error code and the callback gets
        // NoSuchElementException; the second identical request finishing as well shows the first
        // failure left the executor able to run the next one.
        assertTrue(request(activity, 2) instanceof NoSuchElementException);
        assertTrue(request(activity, 2) instanceof NoSuchElementException);
    }

    @Test
    public void requestsThatCannotCaptureReportAFailure() throws Exception {
        Activity activity = ScreenshotCaptureTest.redActivityWithBlueSquare();

        // With media projection enabled, capture type 0 fails through the callback with
        // UnsupportedOperationException.
        SettingsManager.getInstance().setScreenshotByMediaProjectionEnabled(true);
        assertTrue(request(activity, 0) instanceof UnsupportedOperationException);

        CompletableFuture<Object> result = new CompletableFuture<>();
        // A cleared ActivityReference no longer holds the activity; the request is built by hand
        // because CaptureArgs takes an activity, not a reference, and it fails with
        // IllegalStateException at the callback.
        ActivityReference gone = new ActivityReference(activity);
        gone.clear();
        ScreenshotRequestExecutor.INSTANCE.execute(
                new ScreenshotRequest(into(result), gone, RxCaptureStrategy.INSTANCE, MaskingRectSource.Companion.create()));
        assertTrue(await(result) instanceof IllegalStateException);
    }
}
