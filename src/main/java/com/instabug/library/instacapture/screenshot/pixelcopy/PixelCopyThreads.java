/*
 * Holds the handler that receives the PixelCopy finish callbacks, with its thread, as static
 * lazies; neither object is built until first read, and getHandler supplies the handler passed to
 * PixelCopy.request.
 */
package com.instabug.library.instacapture.screenshot.pixelcopy;

import android.os.Handler;
import android.os.HandlerThread;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PixelCopyThreads {
    public static final PixelCopyThreads INSTANCE = new PixelCopyThreads();

    private static final Lazy handlerThreadLazy;

    private static final Lazy handlerLazy;

    static {
        // LazyKt.lazy without a mode is synchronized, so concurrent first reads still create each
        // value only once.
        handlerThreadLazy = LazyKt.lazy(HandlerThreadInitializer.INSTANCE);
        handlerLazy = LazyKt.lazy(HandlerInitializer.INSTANCE);
    }

    private PixelCopyThreads() {
    }

    final HandlerThread getThread() {
        return (HandlerThread) PixelCopyThreads.handlerThreadLazy.getValue();
    }

    public static final Handler getHandler() {
        return (Handler) PixelCopyThreads.handlerLazy.getValue();
    }
}
