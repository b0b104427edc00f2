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
    public Object getItem(int i) {
        // The item is just the position. Row data comes from the presenter through bindFeature.
        return Integer.valueOf(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, @Nullable View view, ViewGroup viewGroup) {
        FeatureViewHolder featureViewHolder;
        // A new row keeps its holder in the view tag, and a recycled row reuses it instead of
        // looking up its views again.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ib_fr_feature_request_item, viewGroup, false);
            featureViewHolder = new FeatureViewHolder(view, this.listener);
            view.setTag(featureViewHolder);
        } else {
            featureViewHolder = (FeatureViewHolder) view.getTag();
        }
        this.dataSource.bindFeature(i, featureViewHolder);
        // Rebound on every call, so a recycled view reports its current position and not the one
        // it was built for.
        view.setOnClickListener(new FeatureClickListener(this, i));
        return view;
    }
}
