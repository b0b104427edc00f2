/*
 * Kotlin Function0 that builds the pixel copy thread. The thread is started before it is returned,
 * because getLooper() returns null for a HandlerThread that is not yet running.
 */
package com.instabug.library.instacapture.screenshot.pixelcopy;

import android.os.HandlerThread;

import kotlin.jvm.functions.Function0;

/**
 * Creates and starts the thread on which the pixel copy results arrive.
 */
final class HandlerThreadInitializer implements Function0<HandlerThread> {
    static final HandlerThreadInitializer INSTANCE = new HandlerThreadInitializer();

    private HandlerThreadInitializer() {
    }

    @Override
    public HandlerThread invoke() {
        HandlerThread thread = new HandlerThread("IBG-PixelCopy");
        thread.start();
        return thread;
    }
}
