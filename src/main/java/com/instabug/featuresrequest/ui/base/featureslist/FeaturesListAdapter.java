/*
 * Feeds the features ListView from FeaturesListPresenter, which supplies the row count and binds
 * each position into a FeatureViewHolder; the adapter handles view recycling and click wiring.
 */
package com.instabug.featuresrequest.ui.base.featureslist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;

import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.listeners.FeatureRequestListener;

public class FeaturesListAdapter extends BaseAdapter {
    private FeaturesListPresenter dataSource;
    @Nullable
    private FeatureRequestListener listener;

    public FeaturesListAdapter(FeaturesListPresenter presenter, @Nullable FeatureRequestListener featureRequestListener) {
        this.dataSource = presenter;
        this.listener = featureRequestListener;
    }

    public static FeatureRequestListener getListener(FeaturesListAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getCount() {
        return this.dataSource.getFeaturesCount();
    }

    @Override
    public Object getItem(int position) {
        // Rows are identified by position alone, so for position 3 getItem returns the boxed 3 and
        // getItemId returns 3.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, @Nullable View view, ViewGroup viewGroup) {
        FeatureViewHolder featureViewHolder;
        // A new row is inflated with its holder stored as the tag, and a recycled row reuses that
        // tag.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ib_fr_feature_request_item, viewGroup, false);
            featureViewHolder = new FeatureViewHolder(view, this.listener);
            view.setTag(featureViewHolder);
        } else {
            featureViewHolder = (FeatureViewHolder) view.getTag();
        }
        this.dataSource.bindFeature(position, featureViewHolder);
        // Replaced on every call because a recycled view may now show a different position.
        view.setOnClickListener(new FeatureClickListener(this, position));
        return view;
    }
}
