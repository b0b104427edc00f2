/*
 * Click handler that shows or hides an expandable text view and switches its indicator arrow to
 * match. The fragment is held only to look up the arrow strings.
 */
package com.privador.android.sdk;

import android.view.View;
import android.widget.TextView;

class ExpandToggleListener implements View.OnClickListener {
    final BaseChallengeFragment fragment;
    final TextView expandableView;
    final TextView indicatorView;

    public ExpandToggleListener(BaseChallengeFragment fragment, TextView expandableView, TextView indicatorView) {
        this.fragment = fragment;
        this.expandableView = expandableView;
        this.indicatorView = indicatorView;
    }

    @Override
    public void onClick(View view) {
        // Only GONE counts as collapsed; a VISIBLE or INVISIBLE view is hidden on the click and
        // the indicator shows the down arrow.
        if (this.expandableView.getVisibility() == View.GONE) {
            this.expandableView.setVisibility(View.VISIBLE);
            this.indicatorView.setText(this.fragment.getString(R.string.up_arrow));
        } else {
            this.expandableView.setVisibility(View.GONE);
            this.indicatorView.setText(this.fragment.getString(R.string.down_arrow));
        }
    }
}
