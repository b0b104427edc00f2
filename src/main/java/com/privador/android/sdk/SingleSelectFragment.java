package com.privador.android.sdk;

import android.widget.RadioGroup;

/**
 * The single-select challenge screen. Not written yet: the challenge flow fills it in.
 */
public class SingleSelectFragment extends BaseChallengeFragment {
    RadioGroup radioGroup;
}
