/*
 * Requests a feature's timeline and posts comments, both through one response adapter.
 * JsonCallbacks parses the body as a JSON object, applies a per-call Parser, and delivers either
 * the result or the parse error to a TimelineCallback. The timeline parser wraps the object in
 * CommentsResponse, while the comment call hands back the raw JSON.
 */
package com.instabug.featuresrequest.network.timelinerepository;

import androidx.annotation.Nullable;

import com.instabug.featuresrequest.models.Comment;
import com.instabug.featuresrequest.models.CommentsResponse;
import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A feature's timeline calls of the API server. Results come back on an IO thread.
 */
public class TimelineRepository {
    private static final TimelineRepository INSTANCE = new TimelineRepository();

    public static TimelineRepository getInstance() {
        return INSTANCE;
    }

    public void getTimeline(long featureId, TimelineCallback<CommentsResponse> callback) {
        Request request = new Request.Builder().endpoint("/feature_requests/" + featureId + "/timeline").build();
        // The parser captures featureId so that every parsed comment is tied to this feature.
        NetworkManager.doRequest(request, new JsonCallbacks(callback, json -> new CommentsResponse(featureId, json)));
    }

    public void addComment(Comment comment, TimelineCallback<JSONObject> callback) {
        // Sends body, creator name and email as parameters. AddCommentFragment passes null for the
        // name when it is blank and for the email when the field was not asked for.
        Request request = new Request.Builder()
                .method(Request.POST)
                .endpoint("/feature_requests/" + comment.getFeatureId() + "/comments")
                .addParameter(new RequestParameter<>("body", comment.getBody()))
                .addParameter(new RequestParameter<>("creator_name", comment.getCreatorName()))
                .addParameter(new RequestParameter<>("email", comment.getEmail()))
                .build();
        NetworkManager.doRequest(request, new JsonCallbacks(callback, json -> json));
    }

    /**
     * Maps the parsed body to the value the callback receives. Returning Object lets one adapter
     * serve both result types.
     */
    private interface Parser {
        Object parse(JSONObject json);
    }

    private static class JsonCallbacks implements Request.Callbacks<RequestResponse, Throwable> {
        /**
         * Raw type: the parser's Object result goes to onSuccess unchecked, so each call site must
         * pair a parser with a callback of the matching type.
         */
        private final TimelineCallback callback;
        private final Parser parser;

        JsonCallbacks(TimelineCallback callback, Parser parser) {
            this.callback = callback;
            this.parser = parser;
        }

        @Override
        public void onSucceeded(@Nullable RequestResponse response) {
            Object value;
            try {
                value = parser.parse(new JSONObject(String.valueOf(response.getResponseBody())));
            } catch (JSONException e) {
                callback.onFailed(e);
                return;
            }
            // This call sits outside the try, so only a body that fails to parse is turned into
            // onFailed.
            callback.onSuccess(value);
        }

        @Override
        public void onFailed(@Nullable Throwable error) {
            callback.onFailed(error);
        }
    }
}
