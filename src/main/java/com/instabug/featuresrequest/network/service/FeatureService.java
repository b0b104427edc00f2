/*
 * Fetches pages of the features list and sends pending votes to the server. fetchFeatures parses
 * the response body into a FeaturesPage and passes the caller either that page or the parse error.
 * start queues syncVotes as an ordered IO task under one key. Each sync walks the cache's pending
 * votes, sends one request per vote, and clears a vote's pending state only when the cache still
 * holds the action that was sent.
 */
package com.instabug.featuresrequest.network.service;

import androidx.annotation.Nullable;

import com.instabug.featuresrequest.cache.FeatureRequestCache;
import com.instabug.featuresrequest.models.FeatureRequest;
import com.instabug.featuresrequest.models.VoteAction;
import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.threading.PoolProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The features calls of the API server: a page of the features list, and the vote sync, which
 * sends the cached votes one sync at a time; a vote that does not reach the server stays cached
 * for the next start.
 */
public class FeatureService {
    /**
     * Base path, also used for votes by appending the feature id and /vote.
     */
    static final String FEATURES = "/feature_requests";
    /**
     * Created eagerly, and shared by the activity and the list presenter.
     */
    private static final FeatureService INSTANCE = new FeatureService();

    public static FeatureService getInstance() {
        return INSTANCE;
    }

    /**
     * One page of the features list, and whether the server has more.
     */
    public static class FeaturesPage {
        public final List<FeatureRequest> features = new ArrayList<>();
        public final boolean hasMore;

        /**
         * A missing feature_requests array gives an empty page. A missing has_more reads as false,
         * which stops further paging.
         */
        FeaturesPage(JSONObject json) {
            JSONArray array = json.optJSONArray("feature_requests");
            for (int i = 0; array != null && i < array.length(); i++) {
                features.add(new FeatureRequest(array.optJSONObject(i)));
            }
            hasMore = json.optBoolean("has_more");
        }
    }

    /**
     * page is 1-based. The callbacks run on an IO thread.
     */
    public void fetchFeatures(int page, Request.Callbacks<FeaturesPage, Throwable> callbacks) {
        Request request = new Request.Builder().endpoint(FEATURES).addParameter(new RequestParameter<>("page", page)).build();
        NetworkManager.doRequest(request, new Request.Callbacks<RequestResponse, Throwable>() {
            @Override
            public void onSucceeded(@Nullable RequestResponse response) {
                FeaturesPage featuresPage;
                try {
                    // String.valueOf turns the body into text for parsing. A body that is not a
                    // JSON object goes to onFailed with the JSONException instead of reaching
                    // onSucceeded.
                    featuresPage = new FeaturesPage(new JSONObject(String.valueOf(response.getResponseBody())));
                } catch (JSONException e) {
                    callbacks.onFailed(e);
                    return;
                }
                // This call sits outside the try, so an exception thrown inside the caller's
                // handler is not reported back as a parse failure.
                callbacks.onSucceeded(featuresPage);
            }

            @Override
            public void onFailed(@Nullable Throwable error) {
                callbacks.onFailed(error);
            }
        });
    }

    public void start() {
        // Every call queues another full sync. Each sync reads the pending list when it runs, so a
        // vote cleared by an earlier sync is not sent again.
        PoolProvider.postOrderedIOTask("feature-requests-votes", this::syncVotes);
    }

    private void syncVotes() {
        // The action is captured before the request so that, once the reply comes back, a newer
        // vote by the user can be told apart from the one sent.
        for (FeatureRequest featureRequest : FeatureRequestCache.getPendingVotes()) {
            VoteAction voteAction = featureRequest.getVoteAction();
            // USER_VOTED_UP posts a vote, and any other action sends DELETE to the same endpoint.
            Request request = new Request.Builder()
                    .method(voteAction == VoteAction.USER_VOTED_UP ? Request.POST : Request.DELETE)
                    .endpoint(FEATURES + "/" + featureRequest.getId() + "/vote")
                    .build();
            // The request is sent on the sync's own thread, so each vote's reply is handled before
            // the loop moves to the next vote.
            NetworkManager.doRequestOnSameThread(request, new Request.Callbacks<RequestResponse, Throwable>() {
                @Override
                public void onSucceeded(@Nullable RequestResponse response) {
                    // The user may have voted again meanwhile: that vote stays to send.
                    FeatureRequest cached = FeatureRequestCache.get(featureRequest.getId());
                    // Example: the user un-votes while an up-vote is in flight. The cache then
                    // holds USER_UN_VOTED, which differs from the sent USER_VOTED_UP, so nothing
                    // is cleared and the un-vote stays pending.
                    if (cached != null && cached.getVoteAction() == voteAction) {
                        cached.setVoteAction(VoteAction.NOTHING);
                        try {
                            FeatureRequestCache.update(cached);
                        } catch (JSONException e) {
                            InstabugSDKLogger.e("IBG-FR", "Couldn't cache the synced vote", e);
                        }
                    }
                }

                @Override
                public void onFailed(@Nullable Throwable error) {
                    // The cache is left untouched, so the action is sent again by a later sync.
                    InstabugSDKLogger.e("IBG-FR", "Vote sync failed; kept for the next start", error);
                }
            });
        }
    }
}
