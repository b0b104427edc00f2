/*
 * Turns a Request into one blocking HttpURLConnection exchange and routes the outcome to the
 * request's callbacks. doRequest moves the work onto an IO thread, doRequestOnSameThread runs send
 * and classifies the status, and send picks a body: multipart when a file is attached, JSON for
 * other non-GET methods, none for GET. Response text is read fully as UTF-8 before the connection
 * closes.
 */
package com.instabug.library.networkv2;

import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.threading.PoolProvider;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Sends requests to the API server over HTTP. A 2xx answer goes to onSucceeded; any other answer,
 * or a failure to connect, goes to onFailed.
 */
public class NetworkManager {

    /**
     * Connecting may take up to 15 seconds and each read may wait up to 30 before an IOException
     * ends the request.
     */
    private static final int CONNECT_TIMEOUT_MS = 15_000;
    private static final int READ_TIMEOUT_MS = 30_000;

    private NetworkManager() {
    }

    /**
     * Sends on an IO thread; the callbacks run there.
     */
    public static void doRequest(Request request, Request.Callbacks<RequestResponse, Throwable> callbacks) {
        // Returns at once; neither callback has necessarily run when it does.
        PoolProvider.postIOTask(() -> doRequestOnSameThread(request, callbacks));
    }

    public static void doRequestOnSameThread(Request request, Request.Callbacks<RequestResponse, Throwable> callbacks) {
        RequestResponse response;
        // IO and runtime failures from send both go to onFailed; the callbacks are called outside
        // the try, so exactly one of them runs per call.
        try {
            response = send(request);
        } catch (IOException | RuntimeException e) {
            InstabugSDKLogger.e("IBG-Core", "Request " + request + " failed", e);
            callbacks.onFailed(e);
            return;
        }
        // Integer division keeps the hundreds digit: 204 gives 2 and succeeds, while 302 gives 3
        // and 404 gives 4, both failing.
        if (response.getResponseCode() / 100 == 2) {
            callbacks.onSucceeded(response);
        } else {
            InstabugSDKLogger.w("IBG-Core", "Request " + request + " got " + response.getResponseCode());
            // The error text carries the code and the raw body, which is null when the server sent
            // none.
            callbacks.onFailed(new IOException("Request " + request + " failed with response code "
                    + response.getResponseCode() + ": " + response.getResponseBody()));
        }
    }

    private static RequestResponse send(Request request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getRequestUrl()).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestMethod(request.getMethod());
            connection.setRequestProperty("Accept", "application/json");
            // An attached file takes precedence: the parameters then become form fields instead of
            // JSON.
            if (request.getFileToUpload() != null) {
                writeMultipart(connection, request);
            } else if (!Request.GET.equals(request.getMethod())) {
                // Non-GET requests without a file send getRequestBody as JSON; GET parameters
                // already sit in the URL from getRequestUrl.
                byte[] body = request.getRequestBody().getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // The byte length is known, so the body streams with a Content-Length instead of
                // being buffered; this must be set before getOutputStream.
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            // Codes 400 and up carry their body on the error stream, which may be null;
            // getInputStream would throw there instead.
            InputStream stream = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new RequestResponse(code, stream == null ? null : readText(stream));
        } finally {
            connection.disconnect();
        }
    }

    private static void writeMultipart(HttpURLConnection connection, Request request) throws IOException {
        Request.FileToUpload file = request.getFileToUpload();
        // A random UUID gives a boundary that field values and file bytes are unlikely to contain.
        String boundary = "----" + UUID.randomUUID();
        connection.setDoOutput(true);
        // The total size is never computed, so the body goes chunked; 0 asks for the default chunk
        // length.
        connection.setChunkedStreamingMode(0);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            for (RequestParameter<?> parameter : request.getParameters()) {
                if (parameter.getKey() == null) continue;
                // Each keyed parameter becomes a text part written before the file part; a null
                // value is written as the text "null".
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + parameter.getKey()
                        + "\"\r\n\r\n" + parameter.getValue() + "\r\n");
            }
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                    + "\"; filename=\"" + file.getFileName() + "\"\r\nContent-Type: " + file.getFileType() + "\r\n\r\n");
            try (InputStream in = new FileInputStream(file.getFilePath())) {
                copy(in, out);
            }
            // The closing delimiter ends with two extra dashes, marking the last part.
            write(out, "\r\n--" + boundary + "--\r\n");
        }
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // read returns -1 only at end of stream, so a zero-byte read does not end the copy.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) >= 0) out.write(buffer, 0, read);
    }

    private static String readText(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(in, bytes);
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
