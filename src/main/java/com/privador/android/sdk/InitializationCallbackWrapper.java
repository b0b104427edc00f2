/*
 * Wraps an optional client initialization callback so the SDK is marked initialized before the
 * client hears of success. Errors pass straight through and leave the flag untouched, and a null
 * client callback is allowed.
 */
package com.privador.android.sdk;

class InitializationCallbackWrapper implements PrivaDorServiceInitializationCallback {
    final NdsThreeDSSDK sdk;
    final PrivaDorServiceInitializationCallback callback;

    public InitializationCallbackWrapper(NdsThreeDSSDK sdk, PrivaDorServiceInitializationCallback callback) {
        this.sdk = sdk;
        this.callback = callback;
    }

    @Override
    public void onError(Exception error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    @Override
    public void onSuccess() {
        sdk.setInitialized(true);

        if (callback != null) {
            callback.onSuccess();
        }
    }
}
