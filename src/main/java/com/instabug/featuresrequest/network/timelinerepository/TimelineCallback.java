/*
 * Callback for timeline results, in two layers: the repository calls onSuccess or onFailed, whose
 * defaults forward to onResponse and onError, which by default do nothing.
 */
package com.instabug.featuresrequest.network.timelinerepository;

/**
 * The result of a timeline request. The repository calls onSuccess or onFailed; a callback may
 * take them as they are or through onResponse and onError, which they hand on to.
 */
public interface TimelineCallback<T> {
    default void onResponse(T response) {
    }

    default void onError(Throwable error) {
    }

    default void onSuccess(T value) {
        onResponse(value);
    }

    default void onFailed(Throwable error) {
        onError(error);
    }
}
