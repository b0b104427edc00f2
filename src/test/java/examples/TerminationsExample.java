/*
 * Drives three SDK paths against a report server and local storage. A termination is built from a
 * state, a steps folder and metadata, saved, and then synced, with the test waiting on the sync
 * queue before it lists the reports the server received. An APM network log passes through a
 * listener and two sanitizers in turn, and an experiment is stored and read back by session. A
 * non-fatal row is written to the diagnostics database and queried back by its id.
 */
package examples;

import android.content.Context;
import android.database.Cursor;

import com.instabug.apm.cache.handler.experiment.Experiment;
import com.instabug.apm.cache.handler.experiment.ExperimentCacheStore;
import com.instabug.apm.di.ApmServiceLocator;
import com.instabug.apm.model.ApmNetworkLog;
import com.instabug.apm.sanitization.Sanitizer;
import com.instabug.commons.models.IncidentMetadata;
import com.instabug.library.Instabug;
import com.instabug.library.diagnostics.diagnostics_db.DiagnosticsDatabase;
import com.instabug.library.diagnostics.diagnostics_db.DiagnosticsOpenHelper;
import com.instabug.library.internal.storage.cache.dbv2.IBGContentValues;
import com.instabug.library.model.State;
import com.instabug.library.networkv2.utils.IBGDomainProvider;
import com.instabug.library.util.threading.PoolProvider;
import com.instabug.terminations.model.Termination;
import com.instabug.terminations.model.TerminationIncidentFactory;
import com.instabug.terminations.sync.TerminationSaveAction;
import com.instabug.terminations.sync.TerminationsSyncer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import reportapi.ReportApiServer;

/** The app's side of terminations, APM network logs and experiments, and the diagnostics database. */
@RunWith(RobolectricTestRunner.class)
public class TerminationsExample {
    /**
     * Robolectric's application for the running test; every test starts the SDK or opens the
     * database on it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void terminationIsSent() throws Exception {
        // try-with-resources closes the server even when a step throws, and every API call in the
        // block goes to its base URL.
        try (ReportApiServer server = ReportApiServer.start()) {
            IBGDomainProvider.setApiBaseUrl(server.baseUrl());
            Instabug.start(context);
            File steps = new File(context.getFilesDir(), "steps");
            steps.mkdirs();
            // Three bytes written as step-1.png give the termination a step attachment; mkdirs
            // first, because Files.write does not create the folder.
            Files.write(new File(steps, "step-1.png").toPath(), new byte[]{1, 2, 3});
            State state = new State(Arrays.asList(new State.StateItem("current_activity", "CartActivity"),
                    new State.StateItem("app_version", "2.4")));
            // 1L and "session-1" are passed as they stand; the steps folder written above is where
            // the termination's step files come from.
            Termination termination = TerminationIncidentFactory.INSTANCE.createTermination(
                    context, 1L, "session-1", state, steps, IncidentMetadata.create());
            // The termination is saved before the syncer starts, so the sync finds it among the
            // stored terminations.
            TerminationSaveAction.INSTANCE.invoke(termination);

            TerminationsSyncer.INSTANCE.start();
            CountDownLatch done = new CountDownLatch(1);
            // The countdown is posted under the same "TERMINATIONS_SYNC" key, so it runs after the
            // sync work queued under that key before it.
            PoolProvider.postOrderedIOTask("TERMINATIONS_SYNC", done::countDown);
            // await returns after 30 s at most even if the latch never opens; the loop below then
            // prints whatever reports the server holds.
            done.await(30, TimeUnit.SECONDS);
            for (ReportApiServer.Report report : server.reports("terminations")) {
                System.out.println("Termination report " + report.id + ": " + report.body
                        + " attachments=" + report.attachments.keySet());
            }
        }
    }

    @Test
    public void apmKeepsSanitizedNetworkLogsAndExperiments() throws Exception {
        try (ReportApiServer server = ReportApiServer.start()) {
            IBGDomainProvider.setApiBaseUrl(server.baseUrl());
            Instabug.start(context);
            apm(server.baseUrl());
        }
    }

    private void apm(String sdkUrl) {
        // While set, this listener clears every log snapshot's response body and returns the same
        // object.
        ApmServiceLocator.INSTANCE.setNetworkLogListener(snapshot -> {
            snapshot.setResponseBody(null);
            return snapshot;
        });
        ApmNetworkLog log = new ApmNetworkLog();
        // The URL carries an application_token query value and a JSON body with a token, so the
        // printout shows what the sanitizers and listener leave.
        log.setUrl(sdkUrl + "/features?application_token=secret&page=2");
        log.setResponseBody("{\"token\":\"secret\"}");
        // The URL sanitizer runs first, then the network-log sanitizer; each result replaces log,
        // so the second sees the first's output.
        for (Sanitizer sanitizer : Arrays.asList(ApmServiceLocator.INSTANCE.getUrlSanitizer(),
                ApmServiceLocator.INSTANCE.getNetworkLogSanitizer())) {
            log = (ApmNetworkLog) sanitizer.sanitize(log);
        }
        System.out.println("Network log kept: " + log.getUrl() + " body=" + log.getResponseBody());
        // Cleared so later network logs in the process keep their bodies.
        ApmServiceLocator.INSTANCE.setNetworkLogListener(null);

        ExperimentCacheStore experiments = ApmServiceLocator.INSTANCE.getExperimentCacheStore();
        // Stored under "session-1" and read back with the same key; a different session id would
        // not return it.
        experiments.insertExperiments(Collections.singletonList(new Experiment("checkout", "b")), "session-1");
        System.out.println("Experiments of session-1: " + experiments.getExperiments("session-1"));
    }

    @Test
    public void diagnosticsDatabaseKeepsNonFatals() {
        // The open helper has to be set before obtainInstance, which builds the database on it.
        DiagnosticsDatabase.Companion.setOpenHelper(new DiagnosticsOpenHelper(context));
        DiagnosticsDatabase db = DiagnosticsDatabase.obtainInstance();
        IBGContentValues values = new IBGContentValues();
        values.put("exception_type", "IOException");
        values.put("message", "disk full");
        // insert returns the new row's id, which the query then binds to the ? placeholder.
        long id = db.insert("non_fatal", null, values);
        try (Cursor cursor = db.rawQuery("SELECT exception_type, message FROM non_fatal WHERE id = ?",
                Collections.singletonList(id))) {
            // Columns are read by index in SELECT order: 0 is exception_type, 1 is message.
            cursor.moveToFirst();
            System.out.println("Non-fatal " + id + ": " + cursor.getString(0) + " " + cursor.getString(1));
        }
    }
}
