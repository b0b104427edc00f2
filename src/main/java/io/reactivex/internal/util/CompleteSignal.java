/*
 * Single-constant enum marking completion, printed as a fixed label.
 */
package io.reactivex.internal.util;

public enum CompleteSignal {
    COMPLETE
    ;

    @Override
    public String toString() {
        return "NotificationLite.Complete";
    }
}
