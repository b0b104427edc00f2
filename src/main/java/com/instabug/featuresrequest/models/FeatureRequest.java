/*
 * Models one feature request read from the server list or from the cache, and writes it back under
 * the same JSON keys so a cached copy reads back the same. Besides the server fields it carries
 * voteAction, the user's vote still to send. The setters let list code change the vote, the count
 * and the pending action locally before a sync.
 */
package com.instabug.featuresrequest.models;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A feature request as listed by the server, plus the user's vote not yet sent (voteAction). The
 * same JSON form is kept in the cache.
 */
public class FeatureRequest implements Serializable {
    private long id;
    private String title;
    @Nullable
    private String description;
    @Nullable
    private String creatorName;
    private FeatureStatus status = FeatureStatus.Open;
    @Nullable
    private String colorCode;
    private int votesCount;
    private int commentsCount;
    private long date;
    private boolean voted;
    private VoteAction voteAction = VoteAction.NOTHING;

    /**
     * Absent keys fall back to org.json defaults: zero id, counts and date, an empty title and
     * voted false. The nullable strings are read through Comment.optString.
     */
    public FeatureRequest(JSONObject json) {
        id = json.optLong("id");
        title = json.optString("title");
        description = Comment.optString(json, "description");
        creatorName = Comment.optString(json, "creator_name");
        // An unknown or absent status becomes Open through fromValue.
        status = FeatureStatus.fromValue(json.optString("status"));
        colorCode = Comment.optString(json, "color_code");
        votesCount = json.optInt("votes_count");
        commentsCount = json.optInt("comments_count");
        date = json.optLong("date");
        voted = json.optBoolean("voted");
        // A missing vote_action reads as NOTHING. A present value must be an exact enum name, or
        // valueOf throws IllegalArgumentException.
        voteAction = VoteAction.valueOf(json.optString("vote_action", VoteAction.NOTHING.name()));
    }

    /**
     * Writes status by its server value and voteAction by its enum name, which is what the
     * constructor reads back. JSONObject.put with a null value removes the key, so a null
     * description, creator or color is simply absent from the result.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("id", id).put("title", title).put("description", description)
                .put("creator_name", creatorName).put("status", status.getValue()).put("color_code", colorCode)
                .put("votes_count", votesCount).put("comments_count", commentsCount).put("date", date)
                .put("voted", voted).put("vote_action", voteAction.name());
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public String getCreatorName() {
        return creatorName;
    }

    public FeatureStatus getStatus() {
        return status;
    }

    @Nullable
    public String getColorCode() {
        return colorCode;
    }

    /**
     * Only the Completed status counts as completed.
     */
    public boolean isCompleted() {
        return status == FeatureStatus.Completed;
    }

    public boolean isVoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    public int getVotesCount() {
        return votesCount;
    }

    /**
     * Also set by the list presenter when it overlays a vote not yet synced, so the shown count
     * includes that pending vote.
     */
    public void setVotesCount(int votesCount) {
        this.votesCount = votesCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public long getDate() {
        return date;
    }

    public VoteAction getVoteAction() {
        return voteAction;
    }

    public void setVoteAction(VoteAction voteAction) {
        this.voteAction = voteAction;
    }
}
