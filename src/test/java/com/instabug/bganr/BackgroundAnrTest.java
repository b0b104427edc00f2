/*
 * Checks background ANR handling end to end against a local report server. While the crashes
 * bg_anr flag is on, each session keeps a baseline trace file and a state snapshot. On a later
 * run, ANR exit records kept by the platform are matched to earlier sessions. A background exit's
 * trace is written into the matching session's folder, and a report built from it is cached and
 * sent. Work caused by features events runs on the BG_ANR IO queue, so features() waits for that
 * queue to drain before the test looks at any file.
 */
package com.instabug.bganr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;

import com.instabug.anr.cache.AnrCache;
import com.instabug.commons.snapshot.StateSnapshotCaptor;
import com.instabug.library.Instabug;
import com.instabug.library.core.InstabugCore;
import com.instabug.library.core.eventbus.coreeventbus.IBGCoreEventPublisher;
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent;
import com.instabug.library.networkv2.utils.IBGDomainProvider;
import com.instabug.library.util.threading.PoolProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import reportapi.ReportApiServer;

@RunWith(RobolectricTestRunner.class)
public class BackgroundAnrTest {

    private ReportApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Session folders are named by session id under this directory, and the tests read and write
     * files in them directly.
     */
    private final File sessions = new File(app.getFilesDir(), "ibg_crashes_sessions");

    @Before
    public void setUp() throws Exception {
        server = ReportApiServer.start();
        IBGDomainProvider.setApiBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void earlierSessionsBackgroundAnrsAreMigratedFromTheExitRecordsAndSent() throws Exception {
        // The earlier launch: the captor that bg_anr starts snapshots the state as activities start.
        server.setFailing(503);
        // Server calls fail from here on, so only the flags the test posts itself apply until
        // uploads are allowed again.
        Instabug.start(app);
        features("{\"crashes\":{\"bg_anr\":true}}");
        // The session in which the ANR is placed; its id names the folder where the migrated trace
        // must land.
        File anrSession = new File(sessions, InstabugCore.getSessionId());
        // ShownActivity is the activity the snapshot records, and it later becomes the report's
        // current_activity.
        Robolectric.buildActivity(ShownActivity.class).setup();
        // The 5 ms sleeps put anrAt strictly after the snapshot and before the next session
        // begins, so the exit record falls inside this session.
        Thread.sleep(5);
        long anrAt = System.currentTimeMillis();
        Thread.sleep(5);

        // The next launch: a new session, in which the stopped captor writes nothing.
        InstabugCore.trackActivities(app);
        features("{\"crashes\":{\"bg_anr\":false}}");
        Robolectric.buildActivity(Activity.class).setup();
        // With bg_anr off the captor is stopped, so starting an activity leaves the new session
        // without a snapshot.
        assertFalse(StateSnapshotCaptor.Companion.getSnapshotFile(new File(sessions, InstabugCore.getSessionId())).exists());
        // Two more earlier sessions with baseline traces: 2000 gets its -sst file, and no-start
        // does not.
        File foregroundAnrSession = oldSession("2000", true);
        File timelessSession = oldSession("no-start", false);
        ActivityManager activityManager = app.getSystemService(ActivityManager.class);
        // A background exit, with cached importance, at anrAt, and a foreground exit at 2500.
        shadowOf(activityManager).addApplicationExitInfo(exit(anrAt, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED));
        shadowOf(activityManager).addApplicationExitInfo(exit(2500, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND));
        server.setFailing(0);
        // With uploads now succeeding, turning bg_anr on again runs the migration over the exit
        // records.
        features("{\"crashes\":{\"bg_anr\":true}}");

        // One report is sent and the cache is emptied; the foreground exit gives no report.
        await(() -> server.reports("anrs").size() == 1 && AnrCache.INSTANCE.getAnrsCount() == 0);
        JSONObject report = server.reports("anrs").get(0).body;
        assertEquals(1, report.getInt("migration_version"));
        // The report is tied to the session whose time span holds the exit timestamp, and it takes
        // its activity from that session's snapshot.
        assertEquals(anrSession.getName(), report.getString("session_id"));
        assertEquals(ShownActivity.class.getName(), report.getString("current_activity"));
        // The location comes from the main thread's top frame in the dump, as TraceParserTest
        // traces.
        assertEquals("Worker.java:42",
                new JSONObject(report.getString("main_thread_details")).getJSONObject("error").getString("location"));

        // The exit's full trace is written into the matched session's folder.
        assertEquals(TraceParserTest.DUMP, read(new File(anrSession, "bg_anr/trace-mig.txt")));
        // Session 2000 gets an empty trace-mig.txt; no-start gets one too, with its content
        // unchecked.
        assertEquals("", read(new File(foregroundAnrSession, "bg_anr/trace-mig.txt")));
        assertTrue(new File(timelessSession, "bg_anr/trace-mig.txt").exists());
        File current = new File(sessions, InstabugCore.getSessionId());
        // With bg_anr back on, the current session gets a fresh baseline trace and a snapshot.
        assertTrue(new File(current, "bg_anr/trace-bl.txt").exists());
        assertTrue(StateSnapshotCaptor.Companion.getSnapshotFile(current).exists());
        // After a pause there is still only one report, so the same ANR is not sent twice.
        Thread.sleep(300);
        assertEquals(1, server.reports("anrs").size());
    }

    @Test
    public void theCrashesBgAnrFlagTurnsMigrationOnAndOffAndAMissingKeyKeepsIt() throws Exception {
        server.setFailing(503);
        Instabug.start(app);
        // Draining the queue first rules out a pending write, so the missing baseline shows that
        // starting the SDK alone writes none.
        drainBgAnrQueue();
        File baseline = new File(sessions, InstabugCore.getSessionId() + "/bg_anr/trace-bl.txt");
        assertFalse(baseline.exists());

        features("{\"crashes\":{\"bg_anr\":true}}");
        assertTrue(baseline.exists());
        // A crashes object without bg_anr, and a reply that is not JSON, both leave the feature on
        // and the baseline in place.
        features("{\"crashes\":{}}");
        features("not json");
        assertTrue(BgAnrDependencies.INSTANCE.getAvailabilityProvider().isAvailable());
        assertTrue(baseline.exists());

        // crashes.enabled switches the whole feature: off deletes the current baseline, and on
        // writes it again.
        features("{\"crashes\":{\"enabled\":false}}");
        assertFalse(baseline.exists());
        features("{\"crashes\":{\"enabled\":true}}");
        assertTrue(baseline.exists());
        // bg_anr false deletes the baseline, and the availability provider then reports the
        // feature off.
        features("{\"crashes\":{\"bg_anr\":false}}");
        assertFalse(baseline.exists());
        assertFalse(BgAnrDependencies.INSTANCE.getAvailabilityProvider().isAvailable());
    }

    public static class ShownActivity extends Activity {
    }

    /**
     * Builds an earlier session folder with an empty baseline trace and, when asked, an empty
     * name-sst file; each assert fails if the folder or file already exists.
     */
    private File oldSession(String name, boolean withStartTime) throws Exception {
        File dir = new File(sessions, name);
        assertTrue(new File(dir, "bg_anr").mkdirs());
        assertTrue(new File(dir, "bg_anr/trace-bl.txt").createNewFile());
        if (withStartTime) assertTrue(new File(dir, name + "-sst").createNewFile());
        return dir;
    }

    /**
     * Builds an ANR exit record for Robolectric's activity manager whose trace stream is the
     * TraceParserTest dump, so the migrated trace and the report can be compared with that text.
     */
    private static ApplicationExitInfo exit(long timestamp, int importance) {
        return ApplicationExitInfoBuilder.newBuilder()
                .setReason(ApplicationExitInfo.REASON_ANR)
                .setImportance(importance)
                .setTimestamp(timestamp)
                .setTraceInputStream(new ByteArrayInputStream(TraceParserTest.DUMP.getBytes(StandardCharsets.UTF_8)))
                .build();
    }

    /**
     * Posts a features reply as a core event, then waits until the BG_ANR queue has handled it.
     */
    private static void features(String response) throws InterruptedException {
        IBGCoreEventPublisher.post(new IBGSdkCoreEvent.FeaturesFetched(response));
        drainBgAnrQueue();
    }

    /**
     * Queues a latch task behind the BG_ANR work already posted and waits up to 10 s for it to
     * run, so the test goes on only after that work.
     */
    private static void drainBgAnrQueue() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        PoolProvider.postOrderedIOTask("BG_ANR", latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * The same polling wait as in AnrWatchdogTest: every 50 ms, for at most 20 s, without idling
     * the main looper.
     */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }
}
