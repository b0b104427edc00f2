package androidx.core;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;

/**
 * The project's own helpers, merged by the build with the generated dimen ids of androidx.core.
 * The comparisons give 1 or 0 without branching, for the Base64 code in com.nimbusds.jose.b.
 */
public final class R$dimen {
    private R$dimen() {}

    /** 1 when x &lt; y, else 0. */
    public static int a(int x, int y) {
        return (int) (((long) x - y) >>> 63);
    }

    /** 1 when x &gt; y, else 0. */
    public static int b(int x, int y) {
        return (int) (((long) y - x) >>> 63);
    }

    /** 1 when x == y, else 0. */
    public static int c(int x, int y) {
        int d = x ^ y;
        return ((d | -d) >>> 31) ^ 1;
    }

    /**
     * The URL-safe Base64 character of a 6-bit value: A-Z, a-z, 0-9, '-', '_'.
     */
    public static int b(int sixBit) {
        int diff = 'A';
        diff += 6 & -b(sixBit, 25);   // 26..51 -> 'a'..'z'
        diff -= 75 & -b(sixBit, 51);  // 52..61 -> '0'..'9'
        diff -= 13 & -b(sixBit, 61);  // 62 -> '-'
        diff += 49 & -b(sixBit, 62);  // 63 -> '_'
        return sixBit + diff;
    }

    /** The API exception for a failed status; resolvable when the status carries a resolution. */
    public static ApiException fromStatus(Status status) {
        return ApiExceptionUtil.fromStatus(status);
    }
}
