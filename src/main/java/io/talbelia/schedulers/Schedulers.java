package io.talbelia.schedulers;

import io.talbelia.Scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class Schedulers {

    /**
     * Shared pool for blocking work; threads are daemons, created as needed and reused.
     */
    public static final Scheduler IO = new Scheduler() {
        private final AtomicInteger count = new AtomicInteger();
        private final ExecutorService executor = Executors.newCachedThreadPool(run -> {
            Thread thread = new Thread(run, "RxCachedThreadScheduler-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });

        @Override
        public void scheduleDirect(Runnable run) {
            executor.execute(run);
        }
    };

    private Schedulers() {
    }
}
