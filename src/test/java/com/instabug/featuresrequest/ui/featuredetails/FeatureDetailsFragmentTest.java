/*
 * Tests the feature details screen opened from a list row. openDetails starts a fresh activity,
 * waits for the row, clicks it and returns the details view, keeping the activity for the
 * navigation checks. The first test changes a feature on the server after the list has loaded, so
 * the new status and team comment can only come from the timeline that details fetches; it also
 * checks the folded description, the hidden comment bar and disabled vote of a completed feature,
 * and going back. The second test votes from the toolbar, checks that the list refetches and shows
 * the new count, then unvotes from details.
 */
package com.instabug.featuresrequest.ui.featuredetails;

import static com.instabug.featuresrequest.FeatureRequestsTestHost.top;
import static com.instabug.featuresrequest.FeatureRequestsTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.instabug.featuresrequest.FeatureRequestsTestHost;
import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.ui.FeaturesRequestActivity;
import com.instabug.featuresrequest.ui.base.featureslist.FeaturesListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeatureDetailsFragmentTest {
    @Rule
    public final FeatureRequestsTestHost host = new FeatureRequestsTestHost();
    private FeaturesRequestActivity activity;

    /**
     * Each call starts a new activity and replaces the activity field; row must be an index the
     * list will lay out, since the wait needs more than row children.
     */
    private View openDetails(int row) {
        activity = host.startActivity();
        ListView list = top(activity).getView().findViewById(R.id.ib_fr_features_list);
        waitFor(() -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
        waitFor(() -> top(activity) instanceof FeatureDetailsFragment);
        return top(activity).getView();
    }

    @Test
    public void showsTheFeatureAndItsTimelineAndGoesBack() throws Exception {
        // Eight repeats of a 30-character sentence make 240 characters, long enough to be folded
        // behind a more link.
        long id = host.api.addFeature("Dark mode", "A darker theme for the night. ".repeat(8), "Ann");
        activity = host.startActivity();
        waitFor(() -> host.calls("GET", "/feature_requests") == 1);
        // changed on the server after the list loaded: the timeline tells it, its last item first
        host.api.setStatus(id, "completed");
        host.api.addTeamComment(id, "Sam", "Shipped in 2.0");
        View view = openDetails(0);

        assertEquals("Dark mode", ((TextView) view.findViewById(R.id.ib_fr_details_title)).getText().toString());
        assertEquals("by Ann", ((TextView) view.findViewById(R.id.ib_txt_feature_request_owner)).getText().toString());
        TextView description = view.findViewById(R.id.ib_fr_tv_feature_details_desc);
        // Folded, the text ends in an ellipsis and " more"; calling the link's ClickableSpan
        // directly expands it to more than the 240 characters, now ending in " less".
        assertTrue(description.getText().toString().endsWith("\u2026 more"));
        Spanned text = (Spanned) description.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(description);
        assertTrue(description.getText().length() > 240 && description.getText().toString().endsWith(" less"));

        ListView comments = view.findViewById(R.id.instabug_feature_details_comments_list);
        // Both the adapter count and the child count are awaited so both rows are laid out before
        // their views are read.
        waitFor(() -> comments.getAdapter().getCount() == 2 && comments.getChildCount() == 2);
        // The team comment, added last, is the first row and the status change the second, with
        // the status shown as Completed.
        assertEquals("Sam", ((TextView) comments.getChildAt(0).findViewById(R.id.instabug_feature_requests_comment_username)).getText().toString());
        assertEquals("Completed", ((TextView) comments.getChildAt(1).findViewById(R.id.instabug_feature_request_new_status)).getText().toString());
        // For a completed feature the add-comment bar is gone and the toolbar vote is disabled.
        assertEquals(View.GONE, view.findViewById(R.id.addCommentLayoutContainer).getVisibility());
        assertFalse(view.findViewById(R.id.ib_feature_request_toolbar_vote_action_layout).isEnabled());
        // The avatar arrives asynchronously, so its drawable is awaited rather than asserted at
        // once.
        waitFor(() -> ((ImageView) comments.getChildAt(0).findViewById(R.id.instabug_feature_requests_comment_avatar)).getDrawable() != null);

        // The toolbar icon acts as back and returns to the list fragment.
        view.findViewById(R.id.ib_fr_toolbar_icon).performClick();
        waitFor(() -> top(activity) instanceof FeaturesListFragment);
    }

    @Test
    public void votesFromTheToolbarAndTheListCatchesUp() throws Exception {
        // Null description and creator make the owner line fall back to the anonymous-user text.
        long id = host.api.addFeature("Offline mode", null, null);
        View view = openDetails(0);
        waitFor(() -> host.calls("GET", "/feature_requests/" + id + "/timeline") == 1);
        waitFor(() -> view.findViewById(R.id.ib_fr_details_no_comments_layout).getVisibility() == View.VISIBLE);
        assertEquals("by an anonymous user", ((TextView) view.findViewById(R.id.ib_txt_feature_request_owner)).getText().toString());
        TextView count = view.findViewById(R.id.ib_toolbar_vote_count);
        waitFor(() -> count.getText().toString().equals("0 votes"));

        // The toolbar count updates before the server answers; the POST and the server's count
        // follow.
        view.findViewById(R.id.ib_feature_request_toolbar_vote_action_layout).performClick();
        waitFor(() -> count.getText().toString().equals("1 votes"));
        waitFor(() -> host.calls("POST", "/feature_requests/" + id + "/vote") == 1);
        waitFor(() -> host.api.feature(id).optInt("votes_count") == 1);

        view.findViewById(R.id.ib_fr_toolbar_icon).performClick();
        waitFor(() -> top(activity) instanceof FeaturesListFragment);
        ListView list = top(activity).getView().findViewById(R.id.ib_fr_features_list);
        // Returning to the list sends a second GET, and its row must show the count of 1 set from
        // details.
        waitFor(() -> host.calls("GET", "/feature_requests") == 2);
        waitFor(() -> ((TextView) list.getChildAt(0).findViewById(R.id.instabug_txt_feature_request_vote_count)).getText().toString().equals("1"));

        list.getChildAt(0).performClick();
        waitFor(() -> top(activity) instanceof FeatureDetailsFragment);
        // Voting again from a newly opened details screen sends a DELETE, which takes the server's
        // count back to 0.
        top(activity).getView().findViewById(R.id.ib_feature_request_toolbar_vote_action_layout).performClick();
        waitFor(() -> host.calls("DELETE", "/feature_requests/" + id + "/vote") == 1);
        waitFor(() -> host.api.feature(id).optInt("votes_count") == 0);
    }
}
