/*
 * Sets the activity's layout and shows the features list in its fragment container on a fresh
 * start. It also queues a vote sync on every creation.
 */
package com.instabug.featuresrequest.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.network.service.FeatureService;
import com.instabug.featuresrequest.ui.base.featureslist.FeaturesListFragment;

/**
 * Hosts the feature-request screens, starting with the features list. Each start also sends the
 * votes that an earlier sync could not.
 */
public class FeaturesRequestActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ib_fr_features_request_activity);
        // On recreation the fragment manager restores the existing fragments, so adding the list
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.instabug_fragment_container, new FeaturesListFragment())
                    .commit();
        }
        // This runs on recreation too, such as after rotation, and queues one more sync each time.
        FeatureService.getInstance().start();
    }
}
