/*
 * Declares the callbacks a features list row uses: a click by position, and a vote or unvote of a
 * feature.
 */
package com.instabug.featuresrequest.listeners;

import com.instabug.featuresrequest.models.FeatureRequest;

/**
 * What a features list row reports to its screen.
 */
public interface FeatureRequestListener {
    void onFeatureClicked(int position);

    void onFeatureVoted(FeatureRequest featureRequest);

    void onFeatureUnvoted(FeatureRequest featureRequest);
}
