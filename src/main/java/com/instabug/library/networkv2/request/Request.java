/*
 * Describes one API call as an immutable method, endpoint, parameter list and optional file, built
 * through Builder. NetworkManager asks it for the final URL, the JSON body or the file part; where
 * parameters go depends on the method and on whether a file is attached, and keyless parameters
 * are skipped in every form.
 */
package com.instabug.library.networkv2.request;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.instabug.library.networkv2.utils.IBGDomainProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A request to the API server. The endpoint is a path under
 * {@link IBGDomainProvider#getApiBaseUrl()}; GET parameters go in the query, the others in a JSON
 * body, or as form fields beside a file to upload (multipart).
 */
public class Request {

    public static final String GET = "GET";
    public static final String POST = "POST";
    public static final String DELETE = "DELETE";

    /**
     * NetworkManager uses it with RequestResponse and Throwable; both arguments are nullable.
     */
    public interface Callbacks<T, E> {
        void onSucceeded(@Nullable T response);

        void onFailed(@Nullable E error);
    }

    private final String method;
    private final String endpoint;
    private final List<RequestParameter<?>> parameters;
    @Nullable
    private final FileToUpload fileToUpload;

    private Request(Builder builder) {
        method = builder.method;
        endpoint = builder.endpoint;
        // Copied and wrapped read-only, so parameters added to the builder after build() do not
        // change this request.
        parameters = Collections.unmodifiableList(new ArrayList<>(builder.parameters));
        fileToUpload = builder.fileToUpload;
    }

    public String getMethod() {
        return method;
    }

    public List<RequestParameter<?>> getParameters() {
        return parameters;
    }

    @Nullable
    public FileToUpload getFileToUpload() {
        return fileToUpload;
    }

    public String getRequestUrl() {
        // Plain concatenation with no separator, so the endpoint must bring its own leading slash:
        // "/crashes" lands directly after the base.
        String url = IBGDomainProvider.getApiBaseUrl() + endpoint;
        // Only a GET with parameters gets a query; other methods send parameters in the body.
        if (!GET.equals(method) || parameters.isEmpty()) return url;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (RequestParameter<?> parameter : parameters) {
            if (parameter.getKey() != null) {
                // appendQueryParameter percent-encodes, so key "q" with value "a b" becomes
                // q=a%20b; a null value becomes the text "null".
                builder.appendQueryParameter(parameter.getKey(), String.valueOf(parameter.getValue()));
            }
        }
        return builder.build().toString();
    }

    /**
     * The parameters as one JSON object; parameters without a key are left out.
     */
    public String getRequestBody() {
        JSONObject body = new JSONObject();
        for (RequestParameter<?> parameter : parameters) {
            if (parameter.getKey() == null) continue;
            try {
                // A null value goes in as JSONObject.NULL so the key stays with a JSON null; a
                // repeated key keeps the later parameter's value.
                body.put(parameter.getKey(), parameter.getValue() == null ? JSONObject.NULL : parameter.getValue());
            } catch (JSONException ignored) {
                // only a non-finite number lands here; it is left out
            }
        }
        return body.toString();
    }

    @Override
    public String toString() {
        // Method and endpoint only, as NetworkManager's log and error messages show it.
        return method + " " + endpoint;
    }

    /**
     * The multipart file part: form field name, file name sent, local path read, and the part's
     * Content-Type.
     */
    public static class FileToUpload {
        private final String key;
        private final String fileName;
        private final String filePath;
        private final String fileType;

        public FileToUpload(String key, String fileName, String filePath, String fileType) {
            this.key = key;
            this.fileName = fileName;
            this.filePath = filePath;
            this.fileType = fileType;
        }

        public String getKey() {
            return key;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getFileType() {
            return fileType;
        }
    }

    public static class Builder {
        /**
         * An untouched builder yields a GET to the bare base URL.
         */
        private String method = GET;
        private String endpoint = "";
        private final List<RequestParameter<?>> parameters = new ArrayList<>();
        @Nullable
        private FileToUpload fileToUpload;

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder endpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder addParameter(RequestParameter<?> parameter) {
            parameters.add(parameter);
            return this;
        }

        public Builder fileToUpload(@Nullable FileToUpload file) {
            fileToUpload = file;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
