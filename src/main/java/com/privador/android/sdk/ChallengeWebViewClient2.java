package com.privador.android.sdk;

import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

abstract class ChallengeWebViewClient2 extends WebViewClient {
    private static final String tag = "m";
    protected final SdkLogger logger;
    private ChallengeFragment challengeFragment;

    public ChallengeWebViewClient2(ChallengeFragment challengeFragment, SdkLogger logger) {
        this.challengeFragment = challengeFragment;
        this.logger = logger;
    }

    /**
     * Static access lets QueryDispatchRunnable reach the private fragment.
     */
    public static ChallengeFragment getChallengeFragment(ChallengeWebViewClient2 ChallengeWebViewClient2) {
        return ChallengeWebViewClient2.challengeFragment;
    }

    // Answers the request with an empty response instead of loading it
    public WebResourceResponse interceptSkippedUrl(String str) {
        this.logger.debug("*************SKIPPED INTERCEPTED URL****************");
        this.logger.debug(str);
        // A null data stream gives an empty body.
        WebResourceResponse webResourceResponse = new WebResourceResponse("text/html", "utf-8", null);
        return webResourceResponse;
    }

    /**
     * Delivery is posted to the UI thread. getActivity() must be non-null here, so the fragment
     * must still be attached.
     */
    public void dispatchResult(String str) {
        Uri parse = Uri.parse(str);
        this.challengeFragment.getActivity().runOnUiThread(new QueryDispatchRunnable(this, parse));
    }
}
