/*
 * Runnable that passes the URI's query string to the fragment's listener as the challenge result;
 * Uri.getQuery returns null when there is none.
 */
package com.privador.android.sdk;

import android.net.Uri;

class QueryDispatchRunnable implements Runnable {
    final BaseChallengeWebViewClient owner;
    final Uri uri;

    public QueryDispatchRunnable(BaseChallengeWebViewClient client, Uri uri) {
        this.owner = client;
        this.uri = uri;
    }

    @Override
    public void run() {
        BaseChallengeWebViewClient.getChallengeFragment(this.owner).challengeListener.onResult(this.uri.getQuery());
    }
}
