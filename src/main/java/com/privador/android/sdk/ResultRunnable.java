/*
 * Fetches the advertising ID info, meant to run on another thread. It puts the result or the
 * thrown Exception into slot zero of the shared arrays, then counts the latch down. A waiting
 * thread can read the arrays once await returns.
 */
package com.privador.android.sdk;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

final class ResultRunnable implements Runnable {
    final CountDownLatch latch;
    final Exception[] errors;
    final AdvertisingIdProvider.AdvertisingIdInfo[] results;
    final Context context;

    public ResultRunnable(AdvertisingIdProvider.AdvertisingIdInfo[] results, Context context, Exception[] errors, CountDownLatch latch) {
        this.results = results;
        this.context = context;
        this.errors = errors;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            results[0] = new AdvertisingIdProvider().getAdvertisingInfo(context);
        } catch (Exception e) {
            errors[0] = e;
        }
        // Counted down after the result or exception is stored, so a thread waiting on the latch
        // sees the stored value.
        latch.countDown();
    }
}
