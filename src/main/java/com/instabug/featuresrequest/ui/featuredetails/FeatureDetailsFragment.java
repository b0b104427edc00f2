/*
 * Shows one feature request: its title, description, owner, status, date, comment count, a toolbar
 * vote button and the comment timeline. The feature arrives through the arguments bundle. onCreate
 * builds a FeatureDetailsPresenter, and initViews finds the views, binds the feature and asks the
 * presenter to load the timeline, which comes back through showComments or showNoComments. A vote
 * runs from the toolbar action to submitVote, then the presenter's toggleVote, and returns through
 * onFeatureUpdated, which posts a VoteButtonUpdateTask. The descriptionExpanded and voteSubmitted
 * flags keep state across rebinds and until onDestroy.
 */
package com.instabug.featuresrequest.ui.featuredetails;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.models.CommentsResponse;
import com.instabug.featuresrequest.models.FeatureItem;
import com.instabug.featuresrequest.models.FeatureRequest;
import com.instabug.featuresrequest.models.FeatureStatus;
import com.instabug.featuresrequest.models.FeatureStatusItem;
import com.instabug.featuresrequest.ui.addcomment.AddCommentFragment;
import com.instabug.featuresrequest.ui.base.featureslist.FeaturesListPresenter;
import com.instabug.featuresrequest.ui.custom.BaseFeatureFragment;
import com.instabug.featuresrequest.ui.custom.ToolbarAction;
import com.instabug.featuresrequest.ui.custom.ToolbarActionType;
import com.instabug.featuresrequest.utils.DateFormatter;
import com.instabug.featuresrequest.utils.ExpandableTextHelper;
import com.instabug.featuresrequest.utils.ListViewUtils;
import com.instabug.featuresrequest.utils.StatusHelper;
import com.instabug.library.util.AttrResolver;

import java.util.ArrayList;

@SuppressLint("ERADICATE_FIELD_NOT_INITIALIZED")
public class FeatureDetailsFragment extends BaseFeatureFragment implements View.OnClickListener, FeatureDetailsView {
    private TextView commentCountView;
    private CommentsAdapter commentsAdapter;
    /**
     * Backing list handed to the CommentsAdapter; showComments swaps in a fresh list and adapter,
     * and updateCompletedState reads whichever list is current.
     */
    private ArrayList<FeatureItem> comments = new ArrayList<>();
    private ListView commentsList;
    private LinearLayout commentContainer;

    private TextView dateView;
    private FeatureRequest feature;
    /**
     * Set only by newInstance and kept outside the arguments bundle, so it is null on a fragment
     * built any other way; onDestroy then skips the refresh.
     */
    private FeaturesListPresenter featuresListPresenter;

    private TextView statusView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView ownerView;
    private ImageView voteIconView;
    private LinearLayout noCommentsLayout;
    /**
     * Read by bindFeature and flipped by ToggleDescriptionTask, so a rebind starts from the last
     * toggled state.
     */
    private boolean descriptionExpanded;
    private LinearLayout voteActionLayout;
    private TextView voteCountView;
    /**
     * Becomes true on the first vote tap and stays true; onDestroy uses it to refresh the list
     * screen only after a vote.
     */
    private boolean voteSubmitted = false;

    public FeatureDetailsFragment() {
        this.descriptionExpanded = false;
    }

    /**
     * The flag is set before the null checks, so a tap with no presenter or feature still triggers
     * the list refresh in onDestroy.
     */
    private void submitVote() {
        this.voteSubmitted = true;
        if (presenter != null && feature != null) {
            ((FeatureDetailsPresenter) this.presenter).toggleVote(feature);
        }
    }

    /**
     * Static accessors let VoteButtonUpdateTask reach the toolbar views set in initViews; each
     * returns null before then, or when the toolbar lacks that view.
     */
    public static LinearLayout getVoteActionLayout(FeatureDetailsFragment f) {
        return f.voteActionLayout;
    }

    public static TextView getVoteCountView(FeatureDetailsFragment f) {
        return f.voteCountView;
    }

    public static ImageView getVoteIconView(FeatureDetailsFragment f) {
        return f.voteIconView;
    }

    @Override
    public void goBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ib_fr_features_details_fragment;
    }

    @Override
    public String getTitle() {
        return getLocalizedString(R.string.feature_requests_details);
    }

    @Override
    public ToolbarAction getToolbarAction() {
        // The back icon goes through the presenter, which calls goBack on this view.
        return new ToolbarAction(R.drawable.ibg_core_ic_back, R.string.feature_request_go_back, () -> {
            if (presenter != null) {
                ((FeatureDetailsPresenter) presenter).navigateBack();
            }
        }, ToolbarActionType.ICON);
    }

    /**
     * Raises the comment count locally, for example from 3 to 4, so the header updates at once,
     * then reloads the timeline. Does nothing without a feature or before onCreate has set the
     * presenter.
     */
    public void addLocalComment() {
        if (feature != null && presenter != null) {
            FeatureDetailsPresenter featureDetailsPresenter = (FeatureDetailsPresenter) this.presenter;
            this.feature.setCommentsCount(this.feature.getCommentsCount() + 1);
            bindFeature(this.feature);
            featureDetailsPresenter.loadTimeline(this.feature.getId());
        }
    }

    @Override
    public void onClick(View view) {
        // Adds AddCommentFragment for this feature over the current screen; the back-stack entry
        // lets Back return here.
        if (view.getId() == R.id.tv_add_comment && getActivity() != null && feature != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.instabug_fragment_container, AddCommentFragment.newInstance(feature.getId()));
            fragmentTransaction.addToBackStack("add_comment");
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reads the same key that newInstance writes; without arguments the feature stays null and
        // initViews skips binding.
        if (getArguments() != null) {
            feature = (FeatureRequest) getArguments().getSerializable("key_feature");
        }
        // The presenter is built here so it exists before initViews calls loadTimeline.
        presenter = new FeatureDetailsPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (featuresListPresenter != null && voteSubmitted) {
            featuresListPresenter.refresh();
        }
    }

    @Override
    public void updateCompletedState() {
        FeatureStatus status;
        if (comments.size() > 0) {
            int i = 0;
            while (i < comments.size()) {
                FeatureItem featureItem = comments.get(i);
                if (!(featureItem instanceof FeatureStatusItem) || commentContainer == null || voteActionLayout == null) {
                    i++;
                } else {
                    status = ((FeatureStatusItem) featureItem).getStatus();
                    if (status == FeatureStatus.Completed) {
                        commentContainer.setVisibility(View.GONE);
                        voteActionLayout.setEnabled(false);
                        return;
                    } else {
                        commentContainer.setVisibility(View.VISIBLE);
                        voteActionLayout.setEnabled(true);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void addVoteMenuItem() {
        // Appends a vote action to the base toolbar actions; tapping it runs submitVote.
        ToolbarAction voteToolbarAction = new ToolbarAction(-1, R.string.ib_feature_rq_str_votes, this::submitVote, ToolbarActionType.VOTE);
        toolbarActions.add(voteToolbarAction);
    }

    @Override
    public void adjustListHeight() {
        ListViewUtils.adjustHeight(commentsList);
    }

    public static FeatureDetailsFragment newInstance(FeatureRequest featureRequest, FeaturesListPresenter featuresListPresenter) {
        // The feature is stored under key_feature, which onCreate reads back.
        Bundle args = new Bundle();
        args.putSerializable("key_feature", featureRequest);
        FeatureDetailsFragment detailsFragment = new FeatureDetailsFragment();
        detailsFragment.setFeaturesListPresenter(featuresListPresenter);
        detailsFragment.setArguments(args);
        return detailsFragment;
    }

    /**
     * Posting to the vote layout runs the styling later on that view's queue; before initViews the
     * layout is null and nothing is posted.
     */
    private void updateVoteButton(FeatureRequest feature) {
        if (voteActionLayout != null) {
            voteActionLayout.post(new VoteButtonUpdateTask(this, feature));
        }
    }

    @Override
    public void onFeatureUpdated(FeatureRequest featureRequest) {
        updateVoteButton(featureRequest);
    }

    @Override
    public void showNoComments() {
        if (noCommentsLayout != null) {
            noCommentsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static bridge so VoteButtonUpdateTask can format localized strings with this fragment's
     * resources.
     */
    public static String formatLocalized(FeatureDetailsFragment featureDetailsFragment, int resId, Object[] formatArgs) {
        return featureDetailsFragment.getLocalizedString(resId, formatArgs);
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        ImageView noCommentsIcon;
        TextView addCommentView;
        FeatureDetailsPresenter presenter = (FeatureDetailsPresenter) this.presenter;
        // The vote views are found only when the base toolbar exists; otherwise they stay null and
        // vote styling is skipped.
        if (toolbar != null) {
            TextView toolbarVoteCountTextView = toolbar.findViewById(R.id.ib_toolbar_vote_count);
            voteActionLayout = toolbar.findViewById(R.id.ib_feature_request_toolbar_vote_action_layout);
            voteIconView = toolbar.findViewById(R.id.ib_toolbar_vote_icon);
            voteCountView = toolbarVoteCountTextView;
        }
        descriptionView = view.findViewById(R.id.ib_fr_tv_feature_details_desc);
        titleView = view.findViewById(R.id.ib_fr_details_title);
        statusView = view.findViewById(R.id.instabug_txt_feature_request_status);
        dateView = view.findViewById(R.id.ib_txt_feature_request_date);
        ownerView = view.findViewById(R.id.ib_txt_feature_request_owner);
        addCommentView = view.findViewById(R.id.tv_add_comment);
        commentCountView = view.findViewById(R.id.ib_features_request_comment_count);
        noCommentsLayout = view.findViewById(R.id.ib_fr_details_no_comments_layout);
        noCommentsIcon = view.findViewById(R.id.ib_fr_details_no_comments_icon);
        commentsList = view.findViewById(R.id.instabug_feature_details_comments_list);
        commentContainer = view.findViewById(R.id.addCommentLayoutContainer);
        // Tints the empty-state icon from the theme attribute only when both the icon and a
        // context exist.
        if (!(noCommentsIcon == null || getContext() == null)) {
            noCommentsIcon.setColorFilter(AttrResolver.getColor(getContext(), R.attr.ib_fr_no_comments_icon_color));
        }
        if (addCommentView != null) {
            addCommentView.setOnClickListener(this);
        }
        // The adapter shares the list in the comments field; showComments later replaces both.
        commentsAdapter = new CommentsAdapter(comments, this);
        if (commentsList != null) {
            commentsList.setAdapter(commentsAdapter);
        }
        // The header is filled from the passed feature before the timeline arrives on its own.
        if (presenter != null && feature != null) {
            bindFeature(feature);
            presenter.loadTimeline(feature.getId());
        }
    }

    public void bindFeature(FeatureRequest featureRequest) {
        // Replaces the stored feature, so later votes and comment counts act on this instance.
        feature = featureRequest;
        if (titleView != null) {
            titleView.setText(featureRequest.getTitle());
        }
        if (descriptionView != null) {
            // Hides the description when it is null, empty or the literal text "null"; otherwise
            // shows it as expandable text with more and less labels, passing the negated expanded
            // flag and a ToggleDescriptionTask.
            if (featureRequest.getDescription() != null && !featureRequest.getDescription().equalsIgnoreCase("null") && !TextUtils.isEmpty(featureRequest.getDescription())) {
                descriptionView.setVisibility(View.VISIBLE);
                ExpandableTextHelper.setupExpandableText(descriptionView, featureRequest.getDescription(), getLocalizedString(R.string.feature_request_str_more), getLocalizedString(R.string.feature_request_str_less), !descriptionExpanded, new ToggleDescriptionTask(this));
            } else {
                descriptionView.setVisibility(View.GONE);
            }
        }
        // The feature's own completed flag sets the controls here; updateCompletedState may
        // override this once the timeline's status items load.
        if (commentContainer != null && voteActionLayout != null) {
            if (featureRequest.isCompleted()) {
                commentContainer.setVisibility(View.GONE);
                voteActionLayout.setEnabled(false);
            } else {
                commentContainer.setVisibility(View.VISIBLE);
                voteActionLayout.setEnabled(true);
            }
        }
        // The owner, count, status, date and vote button all need a context, so a detached
        // fragment skips them.
        if (getContext() != null) {
            if (ownerView != null) {
                String ownerName = featureRequest.getCreatorName();
                // The same null, "null" and empty rule applies here; the owner line falls back to
                // the anonymous string.
                if (ownerName != null && !ownerName.equalsIgnoreCase("null") && !TextUtils.isEmpty(ownerName)) {
                    ownerView.setText(getLocalizedString(R.string.feature_request_owner, ownerName));
                } else {
                    ownerView.setText(getLocalizedString(R.string.feature_request_owner_anonymous));
                }
            }
            if (commentCountView != null) {
                commentCountView.setText(getLocalizedString(R.string.feature_request_comments_count, featureRequest.getCommentsCount()));
            }
            StatusHelper.setStatus(featureRequest.getStatus(), featureRequest.getColorCode(), statusView, getContext());
            if (dateView != null) {
                dateView.setText(DateFormatter.format(getContext(), featureRequest.getDate()));
            }
            updateVoteButton(featureRequest);
        }
    }

    @Override
    public void showComments(CommentsResponse commentsResponse) {
        if (commentsList != null) {
            // A new list and adapter are built on each call, so repeated loads replace the rows
            // rather than append to them. The adapter is attached before addAll, which is why
            // notifyDataSetChanged follows.
            comments = new ArrayList<>();
            commentsAdapter = null;
            commentsList.setAdapter(commentsAdapter = new CommentsAdapter(comments, this));
            comments.addAll(commentsResponse.getComments());
            commentsAdapter.notifyDataSetChanged();
            if (noCommentsLayout != null) {
                noCommentsLayout.setVisibility(View.GONE);
            }
            // The height is recomputed after filling, because the row count has changed.
            commentsList.invalidate();
            ListViewUtils.adjustHeight(commentsList);
        }
    }

    private void setFeaturesListPresenter(FeaturesListPresenter featuresListPresenter) {
        this.featuresListPresenter = featuresListPresenter;
    }

    public static boolean isDescriptionExpanded(FeatureDetailsFragment featureDetailsFragment) {
        return featureDetailsFragment.descriptionExpanded;
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setDescriptionExpanded(FeatureDetailsFragment featureDetailsFragment, boolean expanded) {
        featureDetailsFragment.descriptionExpanded = expanded;
        return expanded;
    }
}
