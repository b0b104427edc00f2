/*
 * Kotlin Function0 that builds a handler on the looper of PixelCopyThreads' thread, so messages
 * posted through it run on that thread. Each call makes a new handler.
 */
package com.instabug.library.instacapture.screenshot.pixelcopy;

import android.os.Handler;

import kotlin.jvm.functions.Function0;

/**
 * Creates the handler of the pixel copy thread.
 */
final class HandlerInitializer implements Function0<Handler> {
    static final HandlerInitializer INSTANCE = new HandlerInitializer();

    private HandlerInitializer() {
    }

    @Override
    public Handler invoke() {
        return new Handler(PixelCopyThreads.INSTANCE.getThread().getLooper());
    }
}
