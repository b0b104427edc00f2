/*
 * The operations the details screen offers; its view context is a Fragment.
 */
package com.instabug.featuresrequest.ui.featuredetails;

import androidx.fragment.app.Fragment;

import com.instabug.featuresrequest.models.CommentsResponse;
import com.instabug.featuresrequest.models.FeatureRequest;
import com.instabug.library.core.ui.BaseContract;

public interface FeatureDetailsView extends BaseContract.View<Fragment> {
    void goBack();

    void showNoComments();

    void showComments(CommentsResponse commentsResponse);

    void updateCompletedState();

    /**
     * CommentsAdapter's expand toggle calls this after a comment's flag flips, so the list can
     * resize to fit the changed text.
     */
    void adjustListHeight();

    void onFeatureUpdated(FeatureRequest featureRequest);
}
