/*
 * Immutable code and body built by NetworkManager.send; the body is null when the connection
 * offered no stream to read.
 */
package com.instabug.library.networkv2;

import androidx.annotation.Nullable;

/**
 * The server's answer to a request: its status code and body text.
 */
public class RequestResponse {

    private final int responseCode;
    @Nullable
    private final String responseBody;

    public RequestResponse(int responseCode, @Nullable String responseBody) {
        this.responseCode = responseCode;
        this.responseBody = responseBody;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Nullable
    public String getResponseBody() {
        return responseBody;
    }

    @Override
    public String toString() {
        // Prints only the code, keeping the body out of logs.
        return "RequestResponse(" + responseCode + ")";
    }
}
