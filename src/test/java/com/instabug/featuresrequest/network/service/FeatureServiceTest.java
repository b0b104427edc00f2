/*
 * Checks that a vote made while the server is failing is kept and sent again when the features
 * screen next starts. On the first start the server answers 503, so the single POST leaves the
 * server's votes_count at 0. On the second start failures are off, and the pending vote must be
 * replayed: the server count becomes 1, the cached vote action returns to NOTHING, and the POST
 * count reaches 2.
 */
package com.instabug.featuresrequest.network.service;

import static com.instabug.featuresrequest.FeatureRequestsTestHost.top;
import static com.instabug.featuresrequest.FeatureRequestsTestHost.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.instabug.featuresrequest.FeatureRequestsTestHost;
import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.cache.FeatureRequestCache;
import com.instabug.featuresrequest.models.VoteAction;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeatureServiceTest {
    @Rule
    public final FeatureRequestsTestHost host = new FeatureRequestsTestHost();

    @Test
    public void aVoteThatFailedToSyncIsSentAtTheNextStart() {
        long id = host.api.addFeature("Widgets", "", "Ann");
        ListView list = top(host.startActivity()).getView().findViewById(R.id.ib_fr_features_list);
        waitFor(() -> list.getChildCount() == 1);
        // setFailing takes an HTTP status to answer with, and passing 0 further down turns failing
        // off again.
        host.server.setFailing(503);
        list.getChildAt(0).findViewById(R.id.ib_btn_fr_vote).performClick();
        waitFor(() -> host.calls("POST", "/feature_requests/" + id + "/vote") == 1);
        assertEquals(0, host.api.feature(id).optInt("votes_count"));

        host.server.setFailing(0);
        ListView next = top(host.startActivity()).getView().findViewById(R.id.ib_fr_features_list);
        waitFor(() -> host.api.feature(id).optInt("votes_count") == 1);
        // Waiting for the cached action to settle before counting POSTs keeps the count check
        // after the replay has finished.
        waitFor(() -> FeatureRequestCache.get(id).getVoteAction() == VoteAction.NOTHING);
        assertEquals(2, host.calls("POST", "/feature_requests/" + id + "/vote"));
        waitFor(() -> next.getChildCount() == 1);
    }
}
