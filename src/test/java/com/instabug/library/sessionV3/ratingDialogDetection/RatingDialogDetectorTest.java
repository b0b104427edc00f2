/*
 * Robolectric tests for rating-dialog detection: each one starts the SDK, sets the app's installer
 * package, shows and closes activities, and counts the events SessionManager.INSTANCE has emitted.
 * The detector works on the ordered queue RATING_DIALOG_EXECUTOR and the keyboard on
 * KeyboardListener. So every step waits on those queues and idles the main looper before anything
 * is read. Counts are taken relative to a baseline read first, so events already in the list do
 * not count.
 */
package com.instabug.library.sessionV3.ratingDialogDetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;

import com.instabug.library.Instabug;
import com.instabug.library.model.v3Session.RatingDialogDataEvent;
import com.instabug.library.sessionV3.configurations.RatingDialogDetectionConfigs;
import com.instabug.library.sessionV3.manager.SessionManager;
import com.instabug.library.util.threading.PoolProvider;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Rating-dialog detection, fed by the activities of an app started with the SDK. */
@RunWith(RobolectricTestRunner.class)
public class RatingDialogDetectorTest {

    /** Named as the activity that shows the in-app review dialog. */
    public static class PlayCoreDialogWrapperActivity extends Activity {
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Instabug.start(app);
    }

    @After
    public void tearDown() {
        // RatingDialogDetectionConfigs.INSTANCE outlives a test, so the flag is turned back on
        // here. If the second test failed between disabling and re-enabling it, detection would
        // otherwise stay off for the tests that follow.
        RatingDialogDetectionConfigs.INSTANCE.setEnabled(true);
    }

    private void installedBy(String installer) {
        // The detector is expected to react to this name, so each test sets it before the activity
        // is shown; a later call overwrites the earlier one for the same package.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), installer);
    }

    /** Waits for what the ordered queue holds now. */
    private static void flush(String queue) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch task runs only after every task already on this ordered queue, so its
        // count-down means they have all finished; tasks posted later are not waited for.
        PoolProvider.postOrderedIOTask(queue, done::countDown);
        // The five-second bound turns a stuck queue into a failed assertion instead of a hung
        // test.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /** Waits for the detector's tasks (each posts once more to its queue) and the main thread. */
    private static void settle() throws InterruptedException {
        flush("RATING_DIALOG_EXECUTOR");
        // The first flush covers only the detector's own task; the task that one posts lands
        // behind the first latch, so a second flush is needed for it.
        flush("RATING_DIALOG_EXECUTOR");
        // Work posted back to the main thread runs only when the paused Robolectric looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void keyboard(View decor, boolean shown) throws InterruptedException {
        // A change of IME visibility in the insets is what the view gets when the keyboard opens
        // or closes; waiting on KeyboardListener afterwards makes sure the change is recorded
        // before timing goes on.
        decor.dispatchApplyWindowInsets(new WindowInsets.Builder().setVisible(WindowInsets.Type.ime(), shown).build());
        flush("KeyboardListener");
    }

    private static int emitted() {
        return SessionManager.INSTANCE.getEmittedEvents().size();
    }

    private static void showAndClose(Class<? extends Activity> activity) throws InterruptedException {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity).setup();
        settle();
        // Pausing and stopping is what counts as the dialog closing; the second settle lets the
        // emission it triggers finish.
        controller.pause().stop();
        settle();
    }

    @Test
    public void timesTheReviewDialogAndTheKeyboardShownOverIt() throws Exception {
        installedBy("com.android.vending");
        int before = emitted();

        ActivityController<PlayCoreDialogWrapperActivity> dialog =
                Robolectric.buildActivity(PlayCoreDialogWrapperActivity.class).setup();
        settle();
        View decor = dialog.get().getWindow().getDecorView();
        keyboard(decor, true);
        // The keyboard stays up for at least 30 ms; the checks below read durations in
        // microseconds, where that is 30_000.
        Thread.sleep(30);
        keyboard(decor, false);
        dialog.pause().stop();
        settle();

        List<RatingDialogDataEvent> events = SessionManager.INSTANCE.getEmittedEvents();
        // Exactly one new event, at index before, from the one dialog shown.
        assertEquals(before + 1, events.size());
        RatingDialogSessionData data = events.get(before).getData();
        assertTrue(String.valueOf(data), data.getFlowDuration() >= 30_000);
        assertTrue(String.valueOf(data), data.getKeyboardInteractionDuration() >= 30_000);
        // The flow also spans the settle before the keyboard appears and the close after it hides,
        // so the keyboard time must be strictly smaller.
        assertTrue(String.valueOf(data), data.getKeyboardInteractionDuration() < data.getFlowDuration());
        // endedAt is in microseconds: the current time in ms times 1000 must lie within 5_000_000
        // of it, five seconds.
        assertTrue(String.valueOf(data), Math.abs(System.currentTimeMillis() * 1000 - data.getEndedAt()) < 5_000_000);
    }

    @Test
    public void emitsNothingUnlessOnForAStoreInstallAndTheReviewDialog() throws Exception {
        int before = emitted();

        installedBy("com.android.vending");
        // Three cases that must not emit, each missing just one condition: detection off, an
        // ordinary activity, and an installer other than com.android.vending.
        RatingDialogDetectionConfigs.INSTANCE.setEnabled(false);
        showAndClose(PlayCoreDialogWrapperActivity.class);
        // Turned back on at once, so the next two cases fail only on the activity and on the
        // installer.
        RatingDialogDetectionConfigs.INSTANCE.setEnabled(true);
        showAndClose(Activity.class);
        installedBy("com.example.otherstore");
        showAndClose(PlayCoreDialogWrapperActivity.class);

        assertEquals(before, emitted());
        installedBy("com.android.vending");
        // The same steps with all three conditions met must emit one event, which shows the zero
        // above came from the conditions and not from a setup that never emits.
        showAndClose(PlayCoreDialogWrapperActivity.class);
        assertEquals(before + 1, emitted());
    }
}
