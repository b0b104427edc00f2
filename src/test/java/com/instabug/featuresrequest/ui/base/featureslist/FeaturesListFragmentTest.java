/*
 * Tests the features list screen against the fake server: paging, the empty and failed states, and
 * voting from a row. Pages are fetched as the last row comes into view, and the paging test counts
 * GET requests to show that fetching stops once the server has no more. The vote test follows one
 * click from the row's count and button colour, through the POST or DELETE, to the cached vote
 * action returning to NOTHING.
 */
package com.instabug.featuresrequest.ui.base.featureslist;

import static com.instabug.featuresrequest.FeatureRequestsTestHost.top;
import static com.instabug.featuresrequest.FeatureRequestsTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.instabug.featuresrequest.FeatureRequestsTestHost;
import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.cache.FeatureRequestCache;
import com.instabug.featuresrequest.models.VoteAction;
import com.instabug.featuresrequest.ui.FeaturesRequestActivity;
import com.instabug.library.settings.SettingsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeaturesListFragmentTest {
    @Rule
    public final FeatureRequestsTestHost host = new FeatureRequestsTestHost();

    @Test
    public void loadsPagesAsTheLastRowShowsUntilTheServerHasNoMore() throws Exception {
        // Titles hold HTML markup; the row checks below expect it rendered to plain text, and the
        // 23 items are expected to take exactly three GET requests in all.
        for (int i = 1; i <= 23; i++) {
            host.api.addFeature("Feature <b>" + i + "</b>", "", "Ann");
        }
        // Feature id 1 is the first row, so that row shows the Completed status and a disabled
        // vote button.
        host.api.setStatus(1, "completed");
        FeaturesRequestActivity activity = host.startActivity();
        ListView list = top(activity).getView().findViewById(R.id.ib_fr_features_list);
        waitFor(() -> list.getCount() >= 10);

        View row = list.getChildAt(0);
        assertEquals("Feature 1", ((TextView) row.findViewById(R.id.instabug_txt_feature_request_title)).getText().toString());
        assertEquals("Completed", ((TextView) row.findViewById(R.id.instabug_txt_feature_request_status)).getText().toString());
        assertEquals("0", ((TextView) row.findViewById(R.id.instabug_txt_feature_request_vote_count)).getText().toString());
        assertTrue(!row.findViewById(R.id.ib_btn_fr_vote).isEnabled());

        // Each pass scrolls to the last row, then waits for the list to grow or for the third GET,
        // so the loop cannot hang once the server has nothing more to give.
        for (int shown = 0; shown < 3; shown++) {
            list.setSelection(list.getCount() - 1);
            int count = list.getCount();
            waitFor(() -> list.getCount() > count || host.calls("GET", "/feature_requests") >= 3);
        }
        waitFor(() -> list.getCount() == 23);
        // Bringing row 22, the last of the 23, into view again is what would set off another page
        // request if the list still expected more.
        list.setSelection(22);
        waitFor(() -> list.getLastVisiblePosition() == 22);
        Thread.sleep(300); // a fourth page request would have reached the server by now
        assertEquals(3, host.calls("GET", "/feature_requests"));
    }

    @Test
    public void showsAnEmptyListAndAFailedLoad() {
        TextView empty = top(host.startActivity()).getView().findViewById(R.id.ib_fr_features_list_empty);
        // With no features on the server the empty view shows this message instead of rows.
        waitFor(() -> empty.getText().toString().equals("No feature requests yet"));
        assertEquals(View.VISIBLE, empty.getVisibility());

        // A fresh start against a server answering 500 shows the failure message in the same empty
        // view.
        host.server.setFailing(500);
        TextView failed = top(host.startActivity()).getView().findViewById(R.id.ib_fr_features_list_empty);
        waitFor(() -> failed.getText().toString().equals("Could not load feature requests"));
    }

    @Test
    public void voteFromARowShowsAtOnceAndReachesTheServer() throws Exception {
        long id = host.api.addFeature("Dark mode", "", "Ann");
        ListView list = top(host.startActivity()).getView().findViewById(R.id.ib_fr_features_list);
        waitFor(() -> list.getChildCount() == 1);
        TextView count = list.getChildAt(0).findViewById(R.id.instabug_txt_feature_request_vote_count);
        View vote = list.getChildAt(0).findViewById(R.id.ib_btn_fr_vote);

        // The count changes to 1 before the server answers, and the vote button's background takes
        // the primary colour while voted.
        vote.performClick();
        waitFor(() -> count.getText().toString().equals("1"));
        assertEquals(SettingsManager.getInstance().getPrimaryColor(), ((GradientDrawable) vote.getBackground()).getColor().getDefaultColor());
        waitFor(() -> host.calls("POST", "/feature_requests/" + id + "/vote") == 1);
        // The cached action going back to NOTHING marks the vote as synced; only after that is the
        // server's voted flag checked.
        waitFor(() -> FeatureRequestCache.get(id).getVoteAction() == VoteAction.NOTHING);
        assertTrue(host.api.feature(id).optBoolean("voted"));

        // A second click undoes the vote: the count drops to 0, the button turns white, and a
        // DELETE is sent instead of a POST.
        vote.performClick();
        waitFor(() -> count.getText().toString().equals("0"));
        assertEquals(Color.WHITE, ((GradientDrawable) vote.getBackground()).getColor().getDefaultColor());
        waitFor(() -> host.calls("DELETE", "/feature_requests/" + id + "/vote") == 1);
        waitFor(() -> FeatureRequestCache.get(id).getVoteAction() == VoteAction.NOTHING);
        assertEquals(0, host.api.feature(id).optInt("votes_count"));
    }
}
