/*
 * Base WebView client for the challenge screen. Subclasses send each WebView request to one of two
 * places: interceptSkippedUrl answers it with an empty HTML body, and dispatchResult parses the
 * URL and posts a QueryDispatchRunnable to the fragment activity's UI thread. The fragment and
 * logger are fixed at construction, and the runnable reaches the fragment through the static
 * getChallengeFragment.
 */
package com.privador.android.sdk;

import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

abstract class BaseChallengeWebViewClient extends WebViewClient {
    private static final String TAG = "m";
    protected final SdkLogger logger;
    /**
     * Shared with QueryDispatchRunnable through getChallengeFragment; it also supplies the
     * activity whose UI thread receives each result.
     */
    private ChallengeFragment challengeFragment;

    public BaseChallengeWebViewClient(ChallengeFragment challengeFragment, SdkLogger logger) {
        this.challengeFragment = challengeFragment;
        this.logger = logger;
    }

    /**
     * Static access lets QueryDispatchRunnable reach the private fragment.
     */
    public static ChallengeFragment getChallengeFragment(BaseChallengeWebViewClient client) {
        return client.challengeFragment;
    }

    // Answers the request with an empty response instead of loading it
    public WebResourceResponse interceptSkippedUrl(String url) {
        this.logger.debug("*************SKIPPED INTERCEPTED URL****************");
        this.logger.debug(url);
        // A null data stream gives an empty body.
        return new WebResourceResponse("text/html", "utf-8", null);
    }

    /**
     * Delivery is posted to the UI thread. getActivity() must be non-null here, so the fragment
     * must still be attached.
     */
    public void dispatchResult(String url) {
        Uri uri = Uri.parse(url);
        this.challengeFragment.getActivity().runOnUiThread(new QueryDispatchRunnable(this, uri));
    }
}
