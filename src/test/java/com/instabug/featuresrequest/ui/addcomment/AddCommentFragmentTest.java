/*
 * Drives the add-comment form and checks its validation against the fake server. setUp adds one
 * feature and stores an entered username and email before the activity starts, so the form opens
 * prefilled with them. The first test reaches the form through the list and details screens, edits
 * the name, posts a body and follows the result back to the details count, the server's stored
 * timeline entry and the remembered username. The second test opens the form directly and checks
 * that an empty body or an empty email each stop the POST until both are filled.
 */
package com.instabug.featuresrequest.ui.addcomment;

import static com.instabug.featuresrequest.FeatureRequestsTestHost.top;
import static com.instabug.featuresrequest.FeatureRequestsTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.instabug.featuresrequest.FeatureRequestsTestHost;
import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.ui.FeaturesRequestActivity;
import com.instabug.featuresrequest.ui.featuredetails.FeatureDetailsFragment;
import com.instabug.library.core.InstabugCore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddCommentFragmentTest {
    @Rule
    public final FeatureRequestsTestHost host = new FeatureRequestsTestHost();
    private FeaturesRequestActivity activity;
    private long id;

    @Before
    public void setUp() throws Exception {
        // The returned id builds the comments endpoint path and is handed to the form fragment in
        // the second test.
        id = host.api.addFeature("Export to CSV", "", "Ann");
        // Both values are stored before startActivity so the form reads them when it opens; the
        // first test waits until both fields show them.
        InstabugCore.setEnteredUsername("Bob");
        InstabugCore.setEnteredEmail("bob@example.com");
        activity = host.startActivity();
    }

    @Test
    public void postsACommentThatTheDetailsCount() throws Exception {
        ListView list = top(activity).getView().findViewById(R.id.ib_fr_features_list);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        waitFor(() -> top(activity) instanceof FeatureDetailsFragment);
        View details = top(activity).getView();
        // The no-comments layout being visible means the timeline load has finished, so the later
        // count of 1 is the posted comment alone.
        waitFor(() -> details.findViewById(R.id.ib_fr_details_no_comments_layout).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.tv_add_comment).performClick();
        waitFor(() -> top(activity) instanceof AddCommentFragment);
        View form = top(activity).getView();
        EditText name = form.findViewById(R.id.ib_fr_add_comment_name);
        EditText email = form.findViewById(R.id.ib_fr_add_comment_email);
        waitFor(() -> name.getText().toString().equals("Bob") && email.getText().toString().equals("bob@example.com"));

        // Only the name changes; the email stays as prefilled, so the server is expected to store
        // the edited name with the original email and the core to remember the edited name.
        name.setText("Robert");
        ((EditText) form.findViewById(R.id.ib_fr_add_comment_body)).setText("Please add tabs too");
        form.findViewById(R.id.ib_fr_add_comment_submit).performClick();

        waitFor(() -> top(activity) instanceof FeatureDetailsFragment);
        // The count is read from the details view captured before the form opened, so the same
        // details view must be back on top and refreshed with the new comment.
        assertEquals("1 comments", ((TextView) details.findViewById(R.id.ib_features_request_comment_count)).getText().toString());
        ListView comments = details.findViewById(R.id.instabug_feature_details_comments_list);
        waitFor(() -> comments.getChildCount() == 1);
        assertEquals("Please add tabs too", ((TextView) comments.getChildAt(0).findViewById(R.id.instabug_feature_feature_details_comment)).getText().toString());
        // get(0) is the new comment because the feature had no timeline items before it.
        JSONObject stored = host.api.timelineOf(id).get(0);
        assertEquals("Robert", stored.getString("creator_name"));
        assertEquals("bob@example.com", stored.getString("email"));
        assertEquals("Robert", InstabugCore.getEnteredUsername());
    }

    @Test
    public void refusesAnEmptyCommentOrAMissingEmail() {
        // Skips the list and details screens by adding the form for this feature id straight into
        // the activity's container, with a back stack entry that the final successful submit has
        // to leave.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.instabug_fragment_container, AddCommentFragment.newInstance(id)).addToBackStack("add_comment").commit();
        waitFor(() -> top(activity) instanceof AddCommentFragment);
        View form = top(activity).getView();
        EditText email = form.findViewById(R.id.ib_fr_add_comment_email);
        EditText body = form.findViewById(R.id.ib_fr_add_comment_body);
        // Waiting for the prefilled email makes the first submit fail only on the empty body.
        waitFor(() -> email.getText().length() > 0);

        form.findViewById(R.id.ib_fr_add_comment_submit).performClick();
        assertNotNull(body.getError());

        body.setText("Looks good");
        email.setText("");
        form.findViewById(R.id.ib_fr_add_comment_submit).performClick();
        // Both refusals happen without a POST, and the email field stays visible so it can be
        // corrected.
        assertNotNull(email.getError());
        assertEquals(0, host.calls("POST", "/feature_requests/" + id + "/comments"));
        assertEquals(View.VISIBLE, email.getVisibility());

        email.setText("bob@example.com");
        form.findViewById(R.id.ib_fr_add_comment_submit).performClick();
        // The form leaving the top is the sign of a successful submit; only then is exactly one
        // POST counted.
        waitFor(() -> !(top(activity) instanceof AddCommentFragment));
        assertEquals(1, host.calls("POST", "/feature_requests/" + id + "/comments"));
    }
}
