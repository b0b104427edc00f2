/*
 * Pairs an optional key with a value of any type; Request drops keyless parameters from the query,
 * the JSON body and the form fields alike.
 */
package com.instabug.library.networkv2.request;

import androidx.annotation.Nullable;

/**
 * One parameter of a request: a query parameter of a GET, a JSON field or form field otherwise.
 */
public class RequestParameter<T> {

    @Nullable
    private final String key;
    private final T value;

    public RequestParameter(@Nullable String key, T value) {
        this.key = key;
        this.value = value;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }
}
