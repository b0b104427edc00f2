/*
 * Runs the SDK against a local report server and checks its ANR watchdog thread end to end. A main
 * thread that stops answering is detected and, while uploads fail, written to the ANR cache. The
 * cached ANR is sent once the network comes back. Exactly one watchdog thread lives, and only
 * while an activity is started and ANR reporting is on. Watchdogs are found by thread name in the
 * JVM's live thread list, minus those that existed before setUp, and both helpers poll from the
 * test thread without idling the main looper.
 */
package com.instabug.anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;

import com.instabug.anr.cache.AnrCache;
import com.instabug.anr.di.AnrServiceLocator;
import com.instabug.anr.model.AnrSnapshot;
import com.instabug.library.Instabug;
import com.instabug.library.core.eventbus.coreeventbus.IBGCoreEventPublisher;
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent;
import com.instabug.library.networkv2.utils.IBGDomainProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import reportapi.ReportApiServer;

@RunWith(RobolectricTestRunner.class)
public class AnrWatchdogTest {

    private ReportApiServer server;
    private Set<Thread> earlierWatchdogs;

    @Before
    public void setUp() throws Exception {
        // Watchdogs that earlier tests left (still ending, or from another sandbox) aren't counted.
        earlierWatchdogs = watchdogThreads().collect(Collectors.toSet());
        server = ReportApiServer.start();
        // The features fetch fails, so only the tests' own feature events (ANR reporting is on by
        // default) start and stop the watchdog.
        server.setFailing(503);
        // Set before the SDK starts, so every call it makes, including the failing features fetch,
        // reaches this server.
        IBGDomainProvider.setApiBaseUrl(server.baseUrl());
        Instabug.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Only the server is closed; SDK threads may outlive the test, which is why each setUp
        // records the watchdogs already running.
        server.close();
    }

    @Test
    public void aBlockedMainThreadIsReportedCachedAndSentWhenTheNetworkComesBack() throws Exception {
        // setup() takes the activity through create, start and resume, which starts the watchdog;
        // from here on nothing idles the main looper.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();

        // The main looper is paused and this thread never idles it, so the watchdog's tick waits.
        await(() -> server.received().stream().anyMatch(call -> call.path.equals("/anrs")));
        // The upload is refused with 503, so the ANR has to stay in the cache as its one entry.
        await(() -> AnrCache.INSTANCE.getAnrsCount() == 1);
        // The /anrs call was received but refused, so reports() lists no ANR yet.
        assertTrue(server.reports("anrs").isEmpty());

        // Stopping the activity stops the watchdog, as the second test shows, so no new ANR adds
        // to the single report awaited below.
        activity.stop();
        // Status 0 lets calls succeed again, as the send below shows.
        server.setFailing(0);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Calling onAvailable on every registered network callback plays the network coming back,
        // and that sends the cached ANR.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(null);
        }
        // Success shows as exactly one accepted report together with an empty cache.
        await(() -> server.reports("anrs").size() == 1 && AnrCache.INSTANCE.getAnrsCount() == 0);

        JSONObject report = server.reports("anrs").get(0).body;
        assertEquals(AnrSnapshot.ANR_MESSAGE, report.getString("title"));
        // This ANR, caught live by the watchdog, carries migration_version 0; the background ANR
        // migrated in BackgroundAnrTest carries 1.
        assertEquals(0, report.getInt("migration_version"));
        // main_thread_details arrives as a JSON string inside the report, so it is parsed a second
        // time.
        JSONObject main = new JSONObject(report.getString("main_thread_details"));
        assertEquals("main", main.getJSONObject("thread").getString("threadName"));
        // The main thread was held inside this test method, polling in await, so the captured
        // stack names the method.
        assertTrue(main.getJSONObject("error").getString("stackTrace").contains("AnrWatchdogTest.aBlockedMainThread"));
        assertEquals(Activity.class.getName(), report.getString("current_activity"));
    }

    @Test
    public void oneWatchdogRunsOnlyWhileAnActivityIsStartedAndAnrReportingIsOn() throws Exception {
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // Starting the activity starts exactly one watchdog, and stopping it ends that watchdog.
        await(() -> watchdogs() == 1);
        activity.stop();
        await(() -> watchdogs() == 0);

        // A features reply with crashes.anr false turns ANR reporting off; the config is awaited
        // because the event is handled off this thread.
        IBGCoreEventPublisher.post(new IBGSdkCoreEvent.FeaturesFetched("{\"crashes\":{\"anr\":false}}"));
        await(() -> !AnrServiceLocator.INSTANCE.getConfigurationProvider().isAnrEnabled());
        // With reporting off, starting the stopped activity again starts no watchdog.
        activity.restart();
        assertEquals(0, watchdogs());

        // A crashes object without anr is posted first; anr true after it starts one watchdog for
        // the still started activity.
        IBGCoreEventPublisher.post(new IBGSdkCoreEvent.FeaturesFetched("{\"crashes\":{}}"));
        IBGCoreEventPublisher.post(new IBGSdkCoreEvent.FeaturesFetched("{\"crashes\":{\"anr\":true}}"));
        await(() -> watchdogs() == 1);
        // A different features event must not start a second watchdog; the 200 ms pause gives a
        // duplicate time to appear.
        IBGCoreEventPublisher.post(IBGSdkCoreEvent.Features.INSTANCE);
        Thread.sleep(200);
        assertEquals(1, watchdogs());
        activity.stop();
        await(() -> watchdogs() == 0);
        // No /anrs call was made at any point in this test.
        assertFalse(server.received().stream().anyMatch(call -> call.path.equals("/anrs")));
    }

    /**
     * Counts the live watchdogs started since setUp by leaving out every thread in
     * earlierWatchdogs.
     */
    private long watchdogs() {
        return watchdogThreads().filter(thread -> !earlierWatchdogs.contains(thread)).count();
    }

    /**
     * Filters all live JVM threads by the watchdog's name; isAlive drops threads that ended after
     * the list was taken.
     */
    private static Stream<Thread> watchdogThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().equals("IBG-ANR-watchdog") && thread.isAlive());
    }

    /**
     * Polls every 50 ms for at most 20 s of wall time and then fails with an AssertionError;
     * unlike FeatureRequestsTestHost.waitFor, it never idles the main looper.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }
}
