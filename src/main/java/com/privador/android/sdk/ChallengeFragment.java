/*
 * onCreateView shows an HTML challenge by inflating a WebView, attaching a
 * LollipopChallengeWebViewClient bound to this fragment and loading the ACS HTML from
 * challengeResponse. onStop sets a flag, and onStart reads it to swap in the refresh HTML when the
 * fragment comes back into view.
 */
package com.privador.android.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The HTML challenge screen: the ACS's HTML in a WebView, whose requests to the challenge URL carry
 * the cardholder's answer. It is also the base of the out-of-band and multi-select screens, which
 * bind their own views and call onCreateView here, where a screen of another UI type binds nothing.
 */
public class ChallengeFragment extends BaseChallengeFragment {
    private WebView webView;
    /**
     * Set on the first onStop and never cleared, so every later onStart reloads the refresh HTML.
     */
    private boolean stopped;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (uiType != UIType.HTML) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_three_ds_html, container, false);
        webView = (WebView) view.findViewById(R.id.web_view);
        webView.setWebViewClient(new LollipopChallengeWebViewClient(this));
        loadHtml(challengeResponse.getAcsHtml());
        return view;
    }

    /**
     * Back from another app, the HTML screen shows the ACS's refresh HTML when it sent one.
     */
    @Override
    public void onStart() {
        super.onStart();
        // webView stays null when uiType is not HTML, because onCreateView then returns before
        // binding it.
        if (stopped && webView != null && challengeResponse.getAcsHtmlRefresh() != null) {
            loadHtml(challengeResponse.getAcsHtmlRefresh());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    private void loadHtml(String html) {
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
