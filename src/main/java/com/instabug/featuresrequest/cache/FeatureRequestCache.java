/*
 * Stores each feature as JSON under its id in one shared preferences file. update writes or
 * replaces the entry, get reads one back, and getPendingVotes scans all entries for a vote still
 * to send. An entry that fails to parse is treated as missing.
 */
package com.instabug.featuresrequest.cache;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.instabug.featuresrequest.models.FeatureRequest;
import com.instabug.featuresrequest.models.VoteAction;
import com.instabug.library.Instabug;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The features the user voted on, by id, with the vote still to send (their VoteAction). Kept in
 * the app's preferences, so a vote the server did not get survives until a later sync. Does nothing
 * before the SDK is started.
 */
public class FeatureRequestCache {
    private static final String PREFERENCES = "ibg_feature_requests";

    public static void update(FeatureRequest featureRequest) throws JSONException {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            // For example, feature 17 is stored under the key "17", and a later update for 17
            // replaces it; toJson can throw before anything is written.
            preferences.edit().putString(String.valueOf(featureRequest.getId()), featureRequest.toJson().toString()).apply();
        }
    }

    @Nullable
    public static FeatureRequest get(long id) {
        SharedPreferences preferences = preferences();
        return preferences == null ? null : parse(preferences.getString(String.valueOf(id), null));
    }

    public static List<FeatureRequest> getPendingVotes() {
        List<FeatureRequest> pending = new ArrayList<>();
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            // Every value in this file is written by update as a string, and the cast relies on
            // that.
            for (Object json : preferences.getAll().values()) {
                FeatureRequest featureRequest = parse((String) json);
                // Features whose vote action is NOTHING have nothing to send, so they are left
                // out.
                if (featureRequest != null && featureRequest.getVoteAction() != VoteAction.NOTHING) {
                    pending.add(featureRequest);
                }
            }
        }
        return pending;
    }

    @Nullable
    private static FeatureRequest parse(@Nullable String json) {
        try {
            // A null string means no entry was stored; malformed JSON also gives null instead of
            // throwing.
            return json == null ? null : new FeatureRequest(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    @Nullable
    private static SharedPreferences preferences() {
        Context context = Instabug.getApplicationContext();
        return context == null ? null : context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
