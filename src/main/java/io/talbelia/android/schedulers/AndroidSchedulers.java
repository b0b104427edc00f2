package io.talbelia.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import io.talbelia.Scheduler;

public final class AndroidSchedulers {

    private static final Scheduler MAIN_THREAD = new Scheduler() {
        @Override
        public void scheduleDirect(Runnable run) {
            new Handler(Looper.getMainLooper()).post(run);
        }
    };

    /**
     * Posts each task to the main looper.
     */
    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }

    private AndroidSchedulers() {
    }
}
