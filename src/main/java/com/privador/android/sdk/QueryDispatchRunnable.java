package com.privador.android.sdk;

import android.net.Uri;

class QueryDispatchRunnable implements Runnable {
    final ChallengeWebViewClient2 owner;
    final Uri uri;

    public QueryDispatchRunnable(ChallengeWebViewClient2 ChallengeWebViewClient2, Uri uri) {
        this.owner = ChallengeWebViewClient2;
        this.uri = uri;
    }

    @Override
    public void run() {
        // Only the query part is passed on. Uri.getQuery() gives null when the URL has none.
        ChallengeWebViewClient2.getChallengeFragment(this.owner).challengeListener.onResult(this.uri.getQuery());
    }
}
