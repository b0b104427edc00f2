/*
 * Loads the attributes on a thread named AttributeLoader and calls exactly one of the callback's
 * methods on that same thread, so a callback that touches the UI has to post to the main thread
 * itself.
 */
package com.privador.android.sdk;

import android.content.Context;

import java.util.List;

/**
 * Gathers the device attributes on its own thread and hands them, or the failure, to the
 * callback on that thread.
 */
final class AsyncLoader extends Thread {
    private final Context context;
    private final LoadCallback callback;

    public AsyncLoader(Context context, LoadCallback callback) {
        super("AttributeLoader");
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<Attribute> attributes;
        try {
            attributes = new AttributeManager(context).getAttributes(context);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        // onSuccess sits outside the try, so an exception thrown by the callback itself does not
        // reach onError.
        callback.onSuccess(attributes);
    }

    interface LoadCallback {
        void onError(Exception error);

        void onSuccess(List<Attribute> attributes);
    }
}
