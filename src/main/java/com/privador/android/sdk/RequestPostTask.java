/*
 * Posts an SDK error message as JSON to the ACS URL on a background thread, with no result and no
 * callback. Failures are only logged, and the response is not read. The content type header is
 * sent as written, with JSON in upper case.
 */
package com.privador.android.sdk;

import android.os.AsyncTask;

import java.io.IOException;

final class RequestPostTask extends AsyncTask<Void, Void, Void> {
    final SdkErrorMessage request;

    private final SdkLogger logger = new SdkLogger(NetworkTasks.class);

    public RequestPostTask(SdkErrorMessage request) {
        this.request = request;

    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            String json = request.toJson();
            HttpClient httpClient = new HttpClient();

            httpClient.post(json, request.acsUrl, "application/JSON; charset=UTF-8");
        }
        catch (IOException e) {
            logger.log("Error request failed: ", e);

        } catch (Exception e) {
            logger.log("Can not make challenge request: ", e);

        }

        return null;
    }
}
