/*
 * Posts an encrypted challenge request to the ACS URL on a background thread and reports the
 * outcome on the UI thread. doInBackground records either the response body and content type or
 * the exception in fields. onPostExecute reads those fields to pick exactly one callback: success,
 * timeout for a SocketTimeoutException, or failure for anything else.
 */
package com.privador.android.sdk;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

final class ChallengePostTask extends AsyncTask<Void, Void, Void> {
    final ChallengeRequestMessage request;
    final NetworkTasks.NetworkCallback callback;
    private final SdkLogger logger = new SdkLogger(NetworkTasks.class);

    Exception failure;

    String responseContentType;
    String responseBody;

    public ChallengePostTask(ChallengeRequestMessage request, NetworkTasks.NetworkCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Encryption happens inside the background work, so its errors reach the general catch
            // and onFailure.
            String json = request.encryptRequest();
            HttpClient httpClient = new HttpClient();

            HttpClient.HttpResponse response = httpClient.post(json, request.acsUrl, "application/jose; charset=UTF-8");
            // A null body counts as failure even though nothing was thrown, so onFailure gets a
            // generic exception.
            if (response.body == null) {
                failure = new Exception("Error posting challenge request");
                logger.error("", failure);
            } else {
                // Decoded as UTF-8 whatever charset the response declares.
                responseBody = new String(response.body, StandardCharsets.UTF_8);
                responseContentType = response.contentType;
                logger.log("Success challenge request: " + responseBody);
                logger.log("Header 'Content-Type': " + responseContentType);
            }
        } catch (IOException e) {
            logger.log("Challenge request failed: ", e);
            failure = e;
        } catch (Exception e) {
            logger.log("Can not make challenge request: ", e);
            failure = e;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (failure == null) {
            callback.onSuccess(responseBody, responseContentType);
        } else if (failure instanceof SocketTimeoutException) {
            callback.onTimeout(failure);
        } else {
            callback.onFailure(failure);
        }
        super.onPostExecute(aVoid);
    }
}
