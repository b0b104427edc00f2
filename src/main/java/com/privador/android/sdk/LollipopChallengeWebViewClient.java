/*
 * Uses the WebResourceRequest callbacks of API 21 and up to watch the challenge page. Any request
 * whose URL starts with the challenge prefix goes to dispatchResult, and the WebView fetches no
 * subresource or navigation itself.
 */
package com.privador.android.sdk;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

final class LollipopChallengeWebViewClient extends ChallengeWebViewClient {

    private static final String TAG = "y";

    public LollipopChallengeWebViewClient(ChallengeFragment challengeFragment) {
        super(challengeFragment);
    }

    /**
     * Requests under the challenge URL prefix trigger dispatchResult. Every request, including
     * those, still goes through interceptSkippedUrl.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (url.startsWith("https://emv3ds/challenge")) {
            dispatchResult(url);
        }
        // Dispatched URLs also get the empty response, so the WebView never fetches them from the
        // network.
        return interceptSkippedUrl(request.getUrl().toString());
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (url.startsWith("https://emv3ds/challenge")) {
            dispatchResult(url);
        } else {
            logger.debug("*************SKIPPED LOADING URL****************");
            logger.debug(url);
        }
        // Returning true cancels every navigation, so the page never leaves the loaded challenge
        // HTML.
        return true;
    }
}
