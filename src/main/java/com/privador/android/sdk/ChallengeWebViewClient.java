package com.privador.android.sdk;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

class ChallengeWebViewClient extends BaseChallengeWebViewClient {

    private static final String TAG = "m";
    public ChallengeWebViewClient(ChallengeFragment frm) {
        this(frm, new SdkLogger(ChallengeWebViewClient.class));
    }

    public ChallengeWebViewClient(ChallengeFragment frm, SdkLogger logger) {
        super(frm, logger);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (url.startsWith("https://emv3ds/challenge")) {
            this.dispatchResult(url);
        }

        return this.interceptSkippedUrl(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The same prefix test appears in shouldInterceptRequest, so a result URL is dispatched
        // whichever of the two callbacks sees it.
        if (url.startsWith("https://emv3ds/challenge")) {
            this.dispatchResult(url);
        } else {
            this.logger.debug("*************SKIPPED LOADING URL****************");
            this.logger.debug(url);
        }

        // Returning true stops the web view from loading any navigation itself, including result
        // URLs.
        return true;
    }

}
