/*
 * Uses the fragment's loading flag as a guard, so reaching the bottom of the list asks the list
 * presenter for one more page at a time.
 */
package com.instabug.featuresrequest.ui.base.featureslist;

import android.widget.AbsListView;

/**
 * Loads further pages as the fragment's list scrolls.
 */
class EndlessScrollListener implements AbsListView.OnScrollListener {
    final FeaturesListFragment owner;

    public EndlessScrollListener(FeaturesListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Load the next page once the last item becomes visible
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount && !FeaturesListFragment.isLoadingMore(this.owner)) {
            // Raised before the call so later scroll events start no second load.
            FeaturesListFragment.setLoadingMore(this.owner, true);
            if (FeaturesListFragment.getListPresenter(this.owner) != null) {
                ((FeaturesListPresenter) FeaturesListFragment.getPresenter(this.owner)).loadMoreFeatures();
            }
        }
    }
}
