package androidx.core;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

/**
 * Integer comparisons without branches for the Base64 codec, and the mapping of a failed Status to
 * an exception. Each comparison gives 1 for true and 0 for false.
 */
public final class R$dimen {

    /**
     * 1 when x < y, e.g. (65, 91) gives 1 and (91, 91) gives 0.
     */
    public static int a(int x, int y) {
        return (x - y) >>> 31;
    }

    /**
     * 1 when x > y.
     */
    public static int b(int x, int y) {
        return (y - x) >>> 31;
    }

    /**
     * 1 when x == y. Any non-zero x ^ y or its negation has the sign bit set.
     */
    public static int c(int x, int y) {
        int diff = x ^ y;
        return ((diff | -diff) >>> 31) ^ 1;
    }

    /**
     * The URL-safe Base64 character of a 6-bit value: 0-25 'A'-'Z', 26-51 'a'-'z', 52-61 '0'-'9',
     * 62 '-', 63 '_'.
     */
    public static int b(int sixBit) {
        return "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".charAt(sixBit);
    }

    /**
     * A status that carries a resolution gives a ResolvableApiException, any other an ApiException.
     */
    public static Exception fromStatus(Status status) {
        return status.hasResolution() ? new ResolvableApiException(status) : new ApiException(status);
    }
}
