/*
 * Turns the server's timeline JSON into timeline entries, in the order received. Objects typed as
 * a status change become FeatureStatusItem, and every other object becomes a Comment tied to the
 * given feature id.
 */
package com.instabug.featuresrequest.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A feature's timeline as the server sends it, newest first: comments and status changes.
 */
public class CommentsResponse {
    private final List<FeatureItem> comments = new ArrayList<>();

    public CommentsResponse(long featureId, JSONObject json) {
        JSONArray timeline = json.optJSONArray("timeline");
        // A missing timeline array leaves the list empty instead of failing.
        for (int i = 0; timeline != null && i < timeline.length(); i++) {
            JSONObject item = timeline.optJSONObject(i);
            // Elements that are not JSON objects are skipped.
            if (item == null) {
                continue;
            }
            if ("status_change".equals(item.optString("type"))) {
                comments.add(new FeatureStatusItem(item));
            } else {
                comments.add(new Comment(featureId, item));
            }
        }
    }

    public List<FeatureItem> getComments() {
        return comments;
    }
}
