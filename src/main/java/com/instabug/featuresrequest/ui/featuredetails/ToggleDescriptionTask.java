/*
 * Flips the fragment's descriptionExpanded flag; bindFeature hands an instance to
 * ExpandableTextHelper along with the description text.
 */
package com.instabug.featuresrequest.ui.featuredetails;

class ToggleDescriptionTask implements Runnable {
    final FeatureDetailsFragment fragment;

    public ToggleDescriptionTask(FeatureDetailsFragment featureDetailsFragment) {
        this.fragment = featureDetailsFragment;
    }

    @Override
    public void run() {
        FeatureDetailsFragment.setDescriptionExpanded(this.fragment, !FeatureDetailsFragment.isDescriptionExpanded(this.fragment));
    }
}
