/*
 * Features list screen driven by FeaturesListPresenter. The adapter asks the presenter to bind
 * rows, an EndlessScrollListener is attached for further pages, and the presenter reports back on
 * the main thread through onFeaturesLoaded or onFeaturesLoadFailed. loadingMore marks a page
 * request in flight, and the static accessors let other classes in this package read or set it and
 * reach the presenter. Row votes are stored as pending before the list redraws. A row click adds
 * the details screen on top of the back stack.
 */
package com.instabug.featuresrequest.ui.base.featureslist;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.eventbus.EventBus;
import com.instabug.featuresrequest.listeners.FeatureRequestListener;
import com.instabug.featuresrequest.models.FeatureRequest;
import com.instabug.featuresrequest.models.VoteAction;
import com.instabug.featuresrequest.ui.custom.BaseFeatureFragment;
import com.instabug.featuresrequest.ui.custom.ToolbarAction;
import com.instabug.featuresrequest.ui.custom.ToolbarActionType;
import com.instabug.featuresrequest.ui.featuredetails.FeatureDetailsFragment;
import com.instabug.library.core.ui.BasePresenter;

/**
 * The features list: loads page after page as the last row shows, votes from the rows and opens a
 * feature's details.
 */
public class FeaturesListFragment extends BaseFeatureFragment implements FeatureRequestListener {
    /**
     * Set when a page is requested and cleared by either load callback.
     */
    private boolean loadingMore;
    private FeaturesListAdapter adapter;
    private TextView emptyView;

    /**
     * The static accessors give other classes in this package access to fragment state without
     * exposing it publicly.
     */
    static boolean isLoadingMore(FeaturesListFragment fragment) {
        return fragment.loadingMore;
    }

    static void setLoadingMore(FeaturesListFragment fragment, boolean loadingMore) {
        fragment.loadingMore = loadingMore;
    }

    static FeaturesListPresenter getListPresenter(FeaturesListFragment fragment) {
        return (FeaturesListPresenter) fragment.presenter;
    }

    static BasePresenter getPresenter(FeaturesListFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created in onCreate, before initViews uses it for the adapter and the first load.
        presenter = new FeaturesListPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the subscribe done in the presenter's constructor.
        EventBus.getInstance().unsubscribe(getListPresenter(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.ib_fr_features_list_fragment;
    }

    @Override
    public String getTitle() {
        return getLocalizedString(R.string.feature_requests_title);
    }

    @Override
    public ToolbarAction getToolbarAction() {
        return new ToolbarAction(R.drawable.ibg_core_ic_back, R.string.feature_request_go_back, () -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }, ToolbarActionType.ICON);
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        ListView listView = view.findViewById(R.id.ib_fr_features_list);
        emptyView = view.findViewById(R.id.ib_fr_features_list_empty);
        adapter = new FeaturesListAdapter(getListPresenter(this), this);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        listView.setOnScrollListener(new EndlessScrollListener(this));
        // When the presenter already holds features, the new view shows them without a request.
        if (getListPresenter(this).getFeaturesCount() == 0) {
            // Marked as in flight before the first page is requested.
            loadingMore = true;
            getListPresenter(this).loadMoreFeatures();
        }
    }

    /**
     * A page arrived: shows it and lets the next page load.
     */
    void onFeaturesLoaded() {
        loadingMore = false;
        if (emptyView != null) {
            // After any arrived page, the empty view switches to the no-features text, replacing
            // an earlier failure message.
            emptyView.setText(R.string.feature_requests_empty);
        }
        refreshList();
    }

    void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    void onFeaturesLoadFailed() {
        loadingMore = false;
        if (emptyView != null) {
            // When there are no rows, the empty view shows the failure text. Rows already loaded
            // stay as they are.
            emptyView.setText(R.string.feature_requests_load_failed);
        }
    }

    @Override
    public void onFeatureClicked(int position) {
        if (getActivity() != null) {
            // The details screen is added on top rather than replacing this one, so this fragment
            // and its presenter stay alive. The presenter is handed to the details screen too.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.instabug_fragment_container, FeatureDetailsFragment.newInstance(getListPresenter(this).getFeature(position), getListPresenter(this)))
                    .addToBackStack("feature_details")
                    .commit();
        }
    }

    @Override
    public void onFeatureVoted(FeatureRequest featureRequest) {
        // persistVote caches the action and queues a sync. The redraw then picks up whatever
        // changed on the row's feature object.
        getListPresenter(this).persistVote(featureRequest, VoteAction.USER_VOTED_UP);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFeatureUnvoted(FeatureRequest featureRequest) {
        getListPresenter(this).persistVote(featureRequest, VoteAction.USER_UN_VOTED);
        adapter.notifyDataSetChanged();
    }
}
