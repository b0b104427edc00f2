/*
 * Applies a fetched comment timeline to the presenter's view from the main-thread queue. A null or
 * empty comment list shows the empty state; otherwise the comments are shown and the completed
 * state is recomputed from them.
 */
package com.instabug.featuresrequest.ui.featuredetails;

import com.instabug.featuresrequest.models.CommentsResponse;

class CommentsDeliveryTask implements Runnable {
    final FeatureDetailsPresenter presenter;
    final CommentsResponse timeline;

    public CommentsDeliveryTask(FeatureDetailsPresenter featureDetailsPresenter, CommentsResponse commentsResponse) {
        this.presenter = featureDetailsPresenter;
        this.timeline = commentsResponse;
    }

    @Override
    public void run() {
        // Nothing happens when the presenter holds no view.
        if (FeatureDetailsPresenter.getDetailsView(presenter) != null) {
            if (timeline.getComments() == null || timeline.getComments().size() <= 0) {
                FeatureDetailsPresenter.getDetailsView(presenter).showNoComments();
                // Returning here skips updateCompletedState, so the vote and comment controls keep
                // what bindFeature set.
                return;
            }
            // showComments must run first, because updateCompletedState reads the list it fills.
            FeatureDetailsPresenter.getDetailsView(presenter).showComments(timeline);
            FeatureDetailsPresenter.getDetailsView(presenter).updateCompletedState();
        }
    }
}
