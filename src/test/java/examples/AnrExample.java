/*
 * Sets the API base URL before Instabug.start so that the SDK sends its requests to the local
 * server. It then polls the anrs reports that server has received and prints a few body fields
 * from each one.
 */
package examples;

import android.app.Activity;

import com.instabug.library.Instabug;
import com.instabug.library.networkv2.utils.IBGDomainProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import reportapi.ReportApiServer;

/**
 * The app's side of ANR reporting: point the SDK at the API server (here the local stand-in), start
 * it, show an activity and block the main thread; the watchdog reports the ANR and sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class AnrExample {

    @Test
    public void reportsABlockedMainThread() throws Exception {
        try (ReportApiServer server = ReportApiServer.start()) {
            IBGDomainProvider.setApiBaseUrl(server.baseUrl());
            Instabug.start(RuntimeEnvironment.getApplication());
            ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();

            // The main thread (this one) stays busy: nothing it was posted runs.
            long deadline = System.currentTimeMillis() + 20_000;
            // Polls every 100 ms for at most 20 seconds; if no report arrives, the loop ends and
            // the test prints nothing rather than failing.
            while (server.reports("anrs").isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(100);
            }
            for (ReportApiServer.Report report : server.reports("anrs")) {
                System.out.println("ANR report " + report.id + ": " + report.body.getString("title")
                        + " in " + report.body.getString("current_activity"));
                // main_thread_details and threads_details arrive as JSON text inside the body, so
                // each one is parsed a second time.
                JSONObject main = new JSONObject(report.body.getString("main_thread_details"));
                // Takes the third line of the stack trace, which throws if the trace has fewer
                // than three lines.
                System.out.println("  blocked at " + main.getJSONObject("error").getString("stackTrace").split("\n")[2].trim()
                        + "; threads sent: " + new JSONArray(report.body.getString("threads_details")).length());
            }
            // The activity is stopped before the try block closes the server.
            activity.stop();
        }
    }
}
