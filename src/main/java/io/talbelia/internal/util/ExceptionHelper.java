package io.talbelia.internal.util;

public final class ExceptionHelper {

    /**
     * Marks a holder as terminated; compared by identity.
     */
    public static final Throwable TERMINATED = new TerminatedException();

    private ExceptionHelper() {
    }
}
