/*
 * Restyles the toolbar vote button for one feature. It sets the arrow icon and the localized vote
 * count, then picks the border, fill, text and icon colors by theme and by whether the user voted.
 * FeatureDetailsFragment posts it to the vote layout, and it reaches the views through that
 * fragment's static accessors.
 */
package com.instabug.featuresrequest.ui.featuredetails;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.models.FeatureRequest;
import com.instabug.library.Instabug;
import com.instabug.library.InstabugColorTheme;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.view.ViewUtils;

class VoteButtonUpdateTask implements Runnable {
    final FeatureDetailsFragment fragment;
    final FeatureRequest featureRequest;

    public VoteButtonUpdateTask(FeatureDetailsFragment featureDetailsFragment, FeatureRequest featureRequest) {
        this.fragment = featureDetailsFragment;
        this.featureRequest = featureRequest;
    }

    @Override
    public void run() {
        int iconTint;
        Drawable iconDrawable;
        // Skips everything when the fragment is not added, is being removed or has no context,
        // because the posted task can run after the screen has gone.
        if (this.fragment.isAdded() && !this.fragment.isRemoving() && this.fragment.getContext() != null) {
            // All three toolbar views must exist, and the layout's background must be a
            // GradientDrawable for the cast below to succeed.
            if (!(FeatureDetailsFragment.getVoteActionLayout(this.fragment) == null || FeatureDetailsFragment.getVoteIconView(this.fragment) == null)) {
                TextView voteCountView = FeatureDetailsFragment.getVoteCountView(this.fragment);
                if (voteCountView != null) {
                    FeatureDetailsFragment.getVoteIconView(this.fragment).setImageResource(R.drawable.ibg_fr_ic_vote_arrow_white);
                    // The background drawable is changed in place, so the stroke and fill set
                    // below show on the layout.
                    GradientDrawable background = (GradientDrawable) FeatureDetailsFragment.getVoteActionLayout(this.fragment).getBackground();
                    voteCountView.setText(FeatureDetailsFragment.formatLocalized(this.fragment, R.string.feature_request_votes_count, new Object[]{Integer.valueOf(this.featureRequest.getVotesCount())}));
                    // Light theme: an unvoted button gets a stroke in the toolbar stroke color, a
                    // transparent fill, and white text and icon; a voted one turns solid white,
                    // with text and icon in the primary color.
                    if (Instabug.getTheme() == InstabugColorTheme.InstabugColorThemeLight) {
                        if (!this.featureRequest.isVoted()) {
                            // The 2dp stroke width is converted to pixels for the screen density.
                            background.setStroke(ViewUtils.convertDpToPx(this.fragment.getContext(), 2.0f), ContextCompat.getColor(this.fragment.getContext(), R.color.ib_fr_toolbar_vote_btn_stroke_color));
                            background.setColor(ContextCompat.getColor(this.fragment.getContext(), android.R.color.transparent));
                            voteCountView.setTextColor(ContextCompat.getColor(this.fragment.getContext(), android.R.color.white));
                            iconDrawable = FeatureDetailsFragment.getVoteIconView(this.fragment).getDrawable();
                            iconTint = ContextCompat.getColor(this.fragment.getContext(), android.R.color.white);
                        } else {
                            background.setStroke(ViewUtils.convertDpToPx(this.fragment.getContext(), 2.0f), ContextCompat.getColor(this.fragment.getContext(), android.R.color.white));
                            background.setColor(ContextCompat.getColor(this.fragment.getContext(), android.R.color.white));
                            voteCountView.setTextColor(SettingsManager.getInstance().getPrimaryColor());
                            iconDrawable = FeatureDetailsFragment.getVoteIconView(this.fragment).getDrawable();
                            iconTint = SettingsManager.getInstance().getPrimaryColor();
                        }
                    } else if (this.featureRequest.isVoted()) {
                        background.setStroke(ViewUtils.convertDpToPx(this.fragment.getContext(), 2.0f), SettingsManager.getInstance().getPrimaryColor());
                        background.setColor(SettingsManager.getInstance().getPrimaryColor());
                        voteCountView.setTextColor(ContextCompat.getColor(this.fragment.getContext(), android.R.color.white));
                        iconDrawable = FeatureDetailsFragment.getVoteIconView(this.fragment).getDrawable();
                        iconTint = ContextCompat.getColor(this.fragment.getContext(), android.R.color.white);
                    } else {
                        background.setStroke(ViewUtils.convertDpToPx(this.fragment.getContext(), 2.0f), SettingsManager.getInstance().getPrimaryColor());
                        background.setColor(ContextCompat.getColor(this.fragment.getContext(), android.R.color.transparent));
                        voteCountView.setTextColor(SettingsManager.getInstance().getPrimaryColor());
                        iconDrawable = FeatureDetailsFragment.getVoteIconView(this.fragment).getDrawable();
                        iconTint = SettingsManager.getInstance().getPrimaryColor();
                    }
                    // Each branch picked a tint, which is applied here to the arrow drawable set
                    // above.
                    iconDrawable.setTint(iconTint);
                    if (FeatureDetailsFragment.getVoteActionLayout(this.fragment) == null) {
                        return;
                    }
                    FeatureDetailsFragment.getVoteActionLayout(this.fragment).setBackground(background);
                }
            }
        }
    }
}
