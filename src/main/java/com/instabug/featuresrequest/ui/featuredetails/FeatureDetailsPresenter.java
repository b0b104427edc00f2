/*
 * Drives the details screen by loading a feature's comment timeline and flipping the user's vote.
 * loadTimeline queries TimelineRepository on an IO task with this presenter as the callback, and
 * onSuccess wraps the result in a CommentsDeliveryTask for the main thread. toggleVote changes the
 * vote flag and count in memory, writes them to FeatureRequestCache, starts FeatureService and
 * posts the feature on the EventBus, then tells the view.
 */
package com.instabug.featuresrequest.ui.featuredetails;

import androidx.fragment.app.Fragment;

import com.instabug.featuresrequest.cache.FeatureRequestCache;
import com.instabug.featuresrequest.eventbus.EventBus;
import com.instabug.featuresrequest.models.CommentsResponse;
import com.instabug.featuresrequest.models.FeatureRequest;
import com.instabug.featuresrequest.models.VoteAction;
import com.instabug.featuresrequest.network.service.FeatureService;
import com.instabug.featuresrequest.network.timelinerepository.TimelineCallback;
import com.instabug.featuresrequest.network.timelinerepository.TimelineRepository;
import com.instabug.library.core.ui.BasePresenter;
import com.instabug.library.util.threading.PoolProvider;

import org.json.JSONException;

public class FeatureDetailsPresenter extends BasePresenter<FeatureDetailsView> implements TimelineCallback {
    /**
     * Initialized after the base constructor, so it holds the view passed in; CommentsDeliveryTask
     * reads it through getDetailsView.
     */
    private final FeatureDetailsView view = super.view.get();
    private TimelineRepository timelineRepository;

    public FeatureDetailsPresenter(FeatureDetailsView view) {
        super(view);

        // getViewContext is cast to Fragment, so the view must be one. Without a context the
        // repository stays null and loadTimeline does nothing.
        if (view.getViewContext() != null && ((Fragment) view.getViewContext()).getContext() != null) {
            timelineRepository = TimelineRepository.getInstance();
        }
    }

    public static FeatureDetailsView getDetailsView(FeatureDetailsPresenter presenter) {
        return presenter.view;
    }

    private void startFeatureService() {
        if (view == null) {
            return;
        }
        // Starts the service only while the fragment has a context.
        if (((Fragment) view.getViewContext()).getContext() != null) {
            FeatureService.getInstance().start();
        }
    }

    private void persistUpvote(FeatureRequest feature) {
        feature.setVoteAction(VoteAction.USER_VOTED_UP);
        // A cache write that fails with JSONException is dropped, and the service start and the
        // event still go out.
        try {
            FeatureRequestCache.update(feature);
        } catch (JSONException ignored) {
        }
        startFeatureService();
        EventBus.getInstance().post(feature);
    }

    public void navigateBack() {
        if (view != null) {
            view.goBack();
        }
    }

    private void persistUnvote(FeatureRequest feature) {
        feature.setVoteAction(VoteAction.USER_UN_VOTED);

        try {
            FeatureRequestCache.update(feature);
        } catch (JSONException ignored) {
        }
        startFeatureService();
        EventBus.getInstance().post(feature);
    }

    public void loadTimeline(long featureId) {
        PoolProvider.postIOTask(() -> {
            if (timelineRepository != null) {
                timelineRepository.getTimeline(featureId, this);
            }
        });
    }

    /**
     * For a feature with 5 votes that the user has not voted on, this sets voted to true and the
     * count to 6; a second call returns it to false and 5.
     */
    public void toggleVote(FeatureRequest featureRequest) {
        if (featureRequest.isVoted()) {
            featureRequest.setVoted(false);
            featureRequest.setVotesCount(featureRequest.getVotesCount() - 1);
            persistUnvote(featureRequest);
        } else {
            featureRequest.setVoted(true);
            featureRequest.setVotesCount(featureRequest.getVotesCount() + 1);
            persistUpvote(featureRequest);
        }
        if (view != null) {
            view.onFeatureUpdated(featureRequest);
        }
    }

    public void deliverTimeline(CommentsResponse timeline) {
        PoolProvider.postMainThreadTask(new CommentsDeliveryTask(this, timeline));
    }

    @Override
    public void onSuccess(Object value) {
        // The callback value is cast to CommentsResponse, so any other type throws
        // ClassCastException.
        deliverTimeline((CommentsResponse) value);
    }

    @Override
    public void onFailed(Throwable exception) {
        // Failures are only printed; the view is not told, so no empty state is shown.
        exception.printStackTrace();
    }
}
