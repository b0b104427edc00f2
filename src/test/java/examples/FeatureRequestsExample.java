/*
 * Seeds a local FeatureRequestsApi with three features, one marked in_progress, then opens the
 * feature-request screen and votes on the first row. It waits until both the server and the row
 * show the vote. Nothing is read from the list until waitFor has seen all three rows, since the
 * rows fill in only after the activity is set up.
 */
package examples;

import static com.instabug.featuresrequest.FeatureRequestsTestHost.waitFor;

import android.widget.ListView;
import android.widget.TextView;

import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.ui.FeaturesRequestActivity;
import com.instabug.library.Instabug;
import com.instabug.library.networkv2.utils.IBGDomainProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import reportapi.FeatureRequestsApi;
import reportapi.ReportApiServer;

/**
 * The app's side of feature requests: point the SDK at the API server (here the local stand-in with
 * a few features), start it and open the feature-request screen; vote on the first feature and
 * print the list and what the server then holds.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureRequestsExample {

    @Test
    public void listsAndVotes() throws Exception {
        // The FeatureRequestsApi is closed before the server, in reverse order of the resources.
        try (ReportApiServer server = ReportApiServer.start(); FeatureRequestsApi api = FeatureRequestsApi.install(server)) {
            long first = api.addFeature("Dark mode", "A darker theme", "Ann");
            api.addFeature("Export to CSV", null, null);
            api.setStatus(api.addFeature("Offline mode", null, "Sam"), "in_progress");
            // The base URL is set before Instabug.start, so the SDK's requests reach the local
            // server.
            IBGDomainProvider.setApiBaseUrl(server.baseUrl());
            Instabug.start(RuntimeEnvironment.getApplication());

            FeaturesRequestActivity activity = Robolectric.buildActivity(FeaturesRequestActivity.class).setup().get();
            ListView list = activity.findViewById(R.id.ib_fr_features_list);
            waitFor(() -> list.getChildCount() == 3);
            // Row 0 is taken to be the first feature added; the wait below checks the vote on that
            // feature's id, so a different row order would leave it waiting.
            list.getChildAt(0).findViewById(R.id.ib_btn_fr_vote).performClick();
            waitFor(() -> api.feature(first).optBoolean("voted") && text(list, 0, R.id.instabug_txt_feature_request_vote_count).equals("1"));

            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println(text(list, i, R.id.instabug_txt_feature_request_title) + " ["
                        + text(list, i, R.id.instabug_txt_feature_request_status) + "] votes: "
                        + text(list, i, R.id.instabug_txt_feature_request_vote_count));
            }
            System.out.println("server: " + api.feature(first));
        }
    }

    /**
     * Reads the text of one view in a list row; throws a ClassCastException if the view is not a
     * TextView and a NullPointerException if the row or the view is missing.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
