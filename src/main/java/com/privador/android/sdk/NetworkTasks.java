/*
 * Static entry points that start the network AsyncTasks. fetchBitmap starts the image download and
 * then blocks its caller in get() until it finishes. sendRequest fires off an error message post
 * and ignores the outcome. postChallenge reports its result through NetworkCallback on the UI
 * thread.
 */
package com.privador.android.sdk;

import android.graphics.Bitmap;

import java.util.concurrent.ExecutionException;

final class NetworkTasks {
    private static final String LOG_TAG = "com.privador.android.sdk.az";

    private NetworkTasks() {
    }

    public static Bitmap fetchBitmap(String url) throws InterruptedException, ExecutionException {
        ImageDownloadTask task = new ImageDownloadTask(url);
        task.execute();
        return task.get();
    }

    public static void sendRequest(SdkErrorMessage request) {
        RequestPostTask task = new RequestPostTask(request);
        task.execute();
    }

    public static void postChallenge(ChallengeRequestMessage request, NetworkCallback callback) {
        ChallengePostTask task = new ChallengePostTask(request, callback);
        task.execute();
    }

    /**
     * One method is called for each challenge post, from ChallengePostTask.onPostExecute.
     */
    public static interface NetworkCallback {
        public void onSuccess(String response, String contentType);

        public void onTimeout(Exception e);

        public void onFailure(Exception e);
    }
}
