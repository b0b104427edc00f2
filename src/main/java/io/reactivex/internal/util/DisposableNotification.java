/*
 * Field-less serializable marker object whose toString returns a fixed label.
 */
package io.reactivex.internal.util;

import java.io.Serializable;

public final class DisposableNotification implements Serializable {
    public DisposableNotification() {
    }

    @Override
    public String toString() {
        return "NotificationLite.Disposable[null]";
    }
}
