/*
 * Toggles the vote on one feature request when its vote button is tapped. It updates the model's
 * flag and count, recolors the row through the holder, and reports the change to the
 * FeatureRequestListener.
 */
package com.instabug.featuresrequest.ui.base.featureslist;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import com.instabug.featuresrequest.models.FeatureRequest;
import com.instabug.featuresrequest.ui.custom.IbFrRippleView;

class VoteClickListener implements View.OnClickListener {
    final FeatureRequest feature;
    final FeatureViewHolder holder;

    public VoteClickListener(FeatureViewHolder featureViewHolder, FeatureRequest featureRequest) {
        this.holder = featureViewHolder;
        this.feature = featureRequest;
    }

    @Override
    @SuppressLint({"STARVATION"})
    public void onClick(View view) {
        if (this.feature.isVoted()) {
            // Unvote path: the count drops by one, e.g. 12 to 11, before the row is redrawn and
            // onFeatureUnvoted is called.
            this.feature.setVotesCount(this.feature.getVotesCount() - 1);
            this.feature.setVoted(false);
            this.holder.setVoted(Boolean.valueOf(this.feature.isVoted()));
            ((IbFrRippleView) view).setRippleColor(Color.parseColor("#888888"));
            FeatureViewHolder.getListener(this.holder).onFeatureUnvoted(this.feature);
            return;
        }
        // Vote path: the flag is set first and the count rises by one, e.g. 11 to 12, then the row
        // is redrawn and onFeatureVoted is called.
        this.feature.setVoted(true);
        this.feature.setVotesCount(this.feature.getVotesCount() + 1);
        ((IbFrRippleView) view).setRippleColor(Color.parseColor("#ffffff"));
        this.holder.setVoted(Boolean.valueOf(this.feature.isVoted()));
        FeatureViewHolder.getListener(this.holder).onFeatureVoted(this.feature);
    }
}
