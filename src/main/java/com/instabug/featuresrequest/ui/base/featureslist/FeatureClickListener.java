/*
 * Captures a row's position at creation and, on a tap, reports that position through the adapter's
 * FeatureRequestListener.onFeatureClicked.
 */
package com.instabug.featuresrequest.ui.base.featureslist;

import android.view.View;

class FeatureClickListener implements View.OnClickListener {
    final FeaturesListAdapter adapter;
    final int position;

    public FeatureClickListener(FeaturesListAdapter featuresListAdapter, int position) {
        this.adapter = featuresListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        FeaturesListAdapter.getListener(this.adapter).onFeatureClicked(this.position);
    }
}
