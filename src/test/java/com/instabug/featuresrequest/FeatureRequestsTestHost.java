/*
 * A JUnit rule shared by the feature-request tests. Before each test it starts a report server,
 * installs the feature-request API on it, points the SDK there and starts the SDK; after each test
 * it closes the API and the server. Tests drive the UI through the activity and its top fragment,
 * use waitFor to let posted UI work run, and check what reached the server with calls.
 */
package com.instabug.featuresrequest;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.instabug.featuresrequest.ui.FeaturesRequestActivity;
import com.instabug.library.Instabug;
import com.instabug.library.networkv2.utils.IBGDomainProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import reportapi.FeatureRequestsApi;
import reportapi.ReportApiServer;

/**
 * The app's side for the feature-request tests (a rule): the SDK started and pointed at a fresh API
 * server stand-in, and the host activity.
 */
public class FeatureRequestsTestHost extends ExternalResource {
    /**
     * Public so tests can set replies and inspect calls; both fields are set anew in before() for
     * every test.
     */
    public ReportApiServer server;
    public FeatureRequestsApi api;

    @Override
    protected void before() throws IOException {
        server = ReportApiServer.start();
        api = FeatureRequestsApi.install(server);
        // Set before the SDK starts, so its first calls already reach this server.
        IBGDomainProvider.setApiBaseUrl(server.baseUrl());
        Instabug.start(RuntimeEnvironment.getApplication());
    }

    public FeaturesRequestActivity startActivity() {
        // setup() takes the activity through create, start, resume and visible before the activity
        // is returned.
        return Robolectric.buildActivity(FeaturesRequestActivity.class).setup().get();
    }

    /** The fragment on top of the activity's container. */
    public static Fragment top(FeaturesRequestActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.instabug_fragment_container);
    }

    /** Runs the main looper until condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline uses nanoTime, which changes to the wall clock do not move.
        long deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (true) {
            // Each round runs the main-looper tasks due within the next 20 ms of looper time
            // before checking, so even a condition that is already true idles once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > deadline) {
                fail("timed out");
            }
            try {
                // The real-time sleep gives background threads, such as those handling server
                // replies, time to post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test as an assertion error.
                throw new AssertionError(e);
            }
        }
    }

    /** How many calls the server got with this method and path. */
    public long calls(String method, String path) {
        // Method and path must both match exactly.
        return server.received().stream().filter(c -> c.method.equals(method) && c.path.equals(path)).count();
    }

    @Override
    protected void after() {
        // The API is closed before the server it was installed on.
        api.close();
        server.close();
    }
}
