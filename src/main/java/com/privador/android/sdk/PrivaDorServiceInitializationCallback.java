/*
 * The interface the app implements to learn whether SDK initialization succeeded or failed.
 */
package com.privador.android.sdk;

/**
 * Told once how the SDK's initialization ended, on the main thread.
 */
public interface PrivaDorServiceInitializationCallback {
    void onSuccess();

    void onError(Exception error);
}
