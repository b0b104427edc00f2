package io.reactivex.internal.util;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Atomically updated reference to a throwable that signals the fact the flow has been terminated
 * by setting {@link ExceptionHelper#TERMINATED} into it.
 */
public final class AtomicThrowable extends AtomicReference<Throwable> {

    /**
     * Atomically adds the given exception to this holder. If there was a Throwable instance
     * set on this holder prior to this call, both are combined into a {@link CompositeException}.
     * @param ex the exception to add
     * @return true if addition succeeded, false if the {@link ExceptionHelper#TERMINATED}
     *              instance is there.
     */
    public boolean addThrowable(Throwable ex) {
        // Retries until the compare-and-set wins. A concurrent add or terminate between get and
        // set forces another pass, so no error is dropped.
        for (;;) {
            Throwable lastThrowable = get();
            if (lastThrowable == ExceptionHelper.TERMINATED) {
                return false;
            }

            Throwable nextThrowable;
            if (lastThrowable == null) {
                nextThrowable = ex;
            } else {
                // A second error is combined with the earlier one rather than replacing it.
                nextThrowable = new CompositeException(lastThrowable, ex);
            }
            if (compareAndSet(lastThrowable, nextThrowable)) {
                return true;
            }
        }
    }

    /**
     * Atomically sets a {@link ExceptionHelper#TERMINATED} on this holder
     * exposing the terminal exception instance, if any.
     * Subsequent calls to {@link #addThrowable(Throwable)} will return {@code false} and
     * exception {@code Throwable} instances cannot be added anymore.
     * @return the last Throwable, or the {@link ExceptionHelper#TERMINATED} instance if this
     *         holder already contains it.
     */
    public Throwable terminate() {
        // Reading first skips the swap when already terminated. Later calls then return TERMINATED
        // itself, not the earlier error.
        Throwable ex = get();
        if (ex != ExceptionHelper.TERMINATED) {
            ex = getAndSet(ExceptionHelper.TERMINATED);
        }
        return ex;
    }
}
