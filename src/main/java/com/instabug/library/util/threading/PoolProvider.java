/*
 * Runs SDK work off the caller's thread. Unordered IO work shares one cached pool that makes
 * threads as needed and reuses idle ones. Ordered work goes to a single-thread executor made
 * lazily for each key and kept from then on, so tasks with one key never overlap. Main-thread work
 * is posted through a Handler on the main looper. The diagnostics database has its own
 * single-thread executor whose blocking call checks whether it already runs on that thread.
 */
package com.instabug.library.util.threading;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.instabug.library.diagnostics.IBGDiagnostics;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * The SDK's threads: an IO pool, one serial queue per key, the main thread and the diagnostics
 * database thread. All are daemon threads.
 */
public class PoolProvider {

    private static final ExecutorService ioExecutor = Executors.newCachedThreadPool(daemon("IBG-io"));
    /**
     * Guarded by its own monitor; nothing in the class removes entries, so each key used keeps its
     * executor and, once started, its thread.
     */
    private static final Map<String, ExecutorService> orderedExecutors = new HashMap<>();
    private static final DatabaseExecutor diagnosticsDatabaseExecutor = new DatabaseExecutor("IBG-diagnostics-db");

    private PoolProvider() {
    }

    public static void postIOTask(Runnable runnable) {
        ioExecutor.execute(runnable);
    }

    public static <T> Future<T> submitIOTask(Callable<T> callable) {
        return ioExecutor.submit(callable);
    }

    /**
     * Tasks posted under the same key run one after another, in the order posted.
     */
    public static void postOrderedIOTask(String key, Runnable runnable) {
        ExecutorService executor;
        // Lookup and insert share one lock so that two first calls with the same key cannot make
        // two executors, which would let their tasks run side by side.
        synchronized (orderedExecutors) {
            executor = orderedExecutors.get(key);
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor(daemon("IBG-" + key));
                orderedExecutors.put(key, executor);
            }
        }
        // Executing outside the lock keeps a post under one key from holding up posts under other
        // keys.
        executor.execute(runnable);
    }

    public static void postMainThreadTask(Runnable runnable) {
        // Each call makes a new Handler, but all of them target the main looper's one queue, so
        // tasks posted here run in the order posted.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static DatabaseExecutor getDiagnosticsDatabaseExecutor() {
        return diagnosticsDatabaseExecutor;
    }

    /**
     * All threads from one factory get the same name, and being daemons they never keep the
     * process from exiting.
     */
    private static ThreadFactory daemon(String name) {
        return runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        };
    }

    /**
     * One thread; executeAndGet blocks the caller for the result, and runs inline when called on
     * that thread so a nested call can't wait on itself.
     */
    public static class DatabaseExecutor implements Executor {

        private final ExecutorService executor;
        @Nullable
        private volatile Thread thread;

        DatabaseExecutor(String name) {
            executor = Executors.newSingleThreadExecutor(runnable -> {
                Thread newThread = daemon(name).newThread(runnable);
                // Records the worker for executeAndGet's same-thread check; the field stays null
                // until the first task starts the thread, and if the executor ever replaces its
                // worker it follows the new thread.
                thread = newThread;
                return newThread;
            });
        }

        @Override
        public void execute(Runnable runnable) {
            executor.execute(runnable);
        }

        /**
         * The callable's result, or null when it throws or the wait is interrupted.
         */
        @Nullable
        public <T> T executeAndGet(Callable<T> callable) {
            try {
                // Before any task has run, thread is null, so every caller, the first included,
                // goes through submit.
                if (Thread.currentThread() == thread) return callable.call();
                return executor.submit(callable).get();
            } catch (InterruptedException e) {
                // Sets the interrupt flag again, since the interrupted wait cleared it, so code
                // further up still sees the interruption.
                Thread.currentThread().interrupt();
                return null;
            } catch (ExecutionException e) {
                // ExecutionException only wraps what the callable threw; reporting the cause keeps
                // the real failure's type and stack trace.
                IBGDiagnostics.reportNonFatal(e.getCause() != null ? e.getCause() : e, "Database task failed");
                return null;
            } catch (Exception e) {
                // Reached mostly by the inline path, where call() throws its exception directly
                // instead of wrapped.
                IBGDiagnostics.reportNonFatal(e, "Database task failed");
                return null;
            }
        }
    }
}
