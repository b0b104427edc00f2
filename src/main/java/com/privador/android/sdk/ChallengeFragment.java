package com.privador.android.sdk;

/**
 * The HTML challenge screen, and the base of the out-of-band and multi-select screens. Not written
 * yet: the challenge flow fills it in.
 */
public class ChallengeFragment extends BaseChallengeFragment {
}
