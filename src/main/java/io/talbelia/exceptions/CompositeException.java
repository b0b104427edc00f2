package io.talbelia.exceptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds several errors that happened together; nested composites are flattened into one list.
 */
public final class CompositeException extends RuntimeException {

    private final List<Throwable> exceptions;

    public CompositeException(Throwable... exceptions) {
        List<Throwable> list = new ArrayList<>();
        for (Throwable t : exceptions) {
            if (t instanceof CompositeException) {
                list.addAll(((CompositeException) t).getExceptions());
            } else {
                list.add(t != null ? t : new NullPointerException("Throwable was null!"));
            }
        }
        this.exceptions = Collections.unmodifiableList(list);
    }

    public List<Throwable> getExceptions() {
        return exceptions;
    }

    @Override
    public String getMessage() {
        return exceptions.size() + " exceptions occurred. ";
    }
}
