/*
 * Wraps a throwable in a serializable holder whose equality and printed form follow the wrapped
 * throwable.
 */
package io.reactivex.internal.util;

import java.io.Serializable;

public final class ErrorNotification implements Serializable {
    /**
     * Set once by the constructor and never reassigned; equals accepts a null value here.
     */
    public final Throwable throwable;

    public ErrorNotification(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails the instanceof test, so equals returns false for it.
        if (obj instanceof ErrorNotification) {
            ErrorNotification error = (ErrorNotification) obj;
            Throwable other = error.throwable;
            // Equal when both hold the same instance, both hold null, or the throwable's own
            // equals matches.
            return throwable == other || (throwable != null && throwable.equals(other));
        }
        return false;
    }

    @Override
    public int hashCode() {
        return throwable.hashCode();
    }

    @Override
    public String toString() {
        return "NotificationLite.Error[" + throwable + "]";
    }
}
