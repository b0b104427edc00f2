/*
 * Renders a form whose text field holds a card number, captures the activity with a filter
 * selected, and reports whether a pixel inside the field came out black. It then shows the
 * review-dialog activity briefly and prints the first session event emitted after it. Native
 * graphics mode makes Robolectric draw real pixels into the Bitmap, which the pixel check depends
 * on. Capture callbacks and session events only arrive when the main looper runs, so both phases
 * idle it by hand while they poll.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.instabug.library.Instabug;
import com.instabug.library.screenshot.ScreenshotCaptor;
import com.instabug.library.screenshot.instacapture.CaptureArgs;
import com.instabug.library.screenshot.instacapture.CaptureRequestFactory;
import com.instabug.library.screenshot.instacapture.ScreenshotFilterConfig;
import com.instabug.library.screenshot.instacapture.ScreenshotRequestExecutor;
import com.instabug.library.sessionV3.manager.SessionManager;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The app's side of screenshots and rating-dialog detection: a masked screenshot, then a timed review dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotExample {

    /** Stands for the activity that shows the in-app review dialog. */
    public static class PlayCoreDialogWrapperActivity extends Activity {
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The installer package name is registered with Robolectric's package manager before
        // Instabug.start, so it is already in place when the SDK starts.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        Instabug.start(app);

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = screen.get();
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setBackgroundColor(Color.WHITE);
        TextView label = new TextView(activity);
        label.setText("Card number");
        EditText field = new EditText(activity);
        field.setText("4111 1111 1111 1111");
        form.addView(label);
        form.addView(field);
        activity.setContentView(form);
        // Runs pending main-looper work so the new content view is laid out before capture; the
        // field position read later depends on that layout.
        shadowOf(Looper.getMainLooper()).idle();

        ScreenshotFilterConfig.INSTANCE.selectFilters(1); // mask text fields
        // Completed with the Bitmap on success or the Throwable on failure, so one future serves
        // both callbacks.
        CompletableFuture<Object> result = new CompletableFuture<>();
        ScreenshotRequestExecutor.INSTANCE.execute(CaptureRequestFactory.INSTANCE.createRequest(new CaptureArgs(activity, 2,
                new ScreenshotCaptor.CapturingCallback() {
                    @Override
                    public void onCapturingSuccess(Bitmap bitmap) {
                        result.complete(bitmap);
                    }

                    @Override
                    public void onCapturingFailure(Throwable throwable) {
                        result.complete(throwable);
                    }
                })));
        // The capture completes through the main looper, so the loop idles it every 5 ms until the
        // future is done or 5 s have passed.
        long deadline = System.currentTimeMillis() + 5000;
        while (!result.isDone() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // After a failure the future holds a Throwable and this cast throws ClassCastException; if
        // nothing completed, get throws TimeoutException after another 5 s.
        Bitmap screenshot = (Bitmap) result.get(5, TimeUnit.SECONDS);
        int[] at = new int[2];
        // The field's top-left in window pixels; the pixel read 5 px right and 5 px down from it,
        // e.g. (x+5, y+5), lies inside the field's area rather than on its edge.
        field.getLocationInWindow(at);
        System.out.println("Screenshot " + screenshot.getWidth() + "x" + screenshot.getHeight()
                + ", card field masked: " + (screenshot.getPixel(at[0] + 5, at[1] + 5) == Color.BLACK));
        // Called with no filters once the pixel is checked, so the selection made above does not
        // carry into the review phase.
        ScreenshotFilterConfig.INSTANCE.selectFilters();
        screen.pause().stop();

        // Counting the events first lets the loop below notice the first event emitted after the
        // review activity, and makes index before point at it.
        int before = SessionManager.INSTANCE.getEmittedEvents().size();
        ActivityController<PlayCoreDialogWrapperActivity> review =
                Robolectric.buildActivity(PlayCoreDialogWrapperActivity.class).setup();
        // Keeps the review activity resumed for 50 ms before it is paused and stopped, so it is
        // shown for a measurable span.
        Thread.sleep(50);
        review.pause().stop();
        deadline = System.currentTimeMillis() + 5000;
        // Idles the main looper until the event list grows past before or 5 s pass; if nothing was
        // emitted, get(before) below throws IndexOutOfBoundsException.
        while (SessionManager.INSTANCE.getEmittedEvents().size() == before && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        System.out.println("Rating dialog in session: " + SessionManager.INSTANCE.getEmittedEvents().get(before).getData());
    }
}
