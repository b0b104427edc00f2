package com.google.android.gms.common.util;

import com.facebook.react.views.scroll.ReactHorizontalScrollViewManager;
import com.google.android.gms.measurement.internal.zzec;
import com.google.android.gms.measurement.internal.zzeg;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import java.util.List;

import javax.inject.Provider;

/**
 * This class combines static hex-encoding helpers with several single-method callback roles: a
 * javax.inject Provider, a Tasks Continuation, and zzec's zza(). It has no instance fields, so
 * every instance behaves the same in each role.
 */
public final class Hex implements Provider, zzec, Continuation {
    /**
     * Each array is indexed by a nibble value from 0 to 15. It must keep exactly 16 entries in
     * ascending digit order, or the encoder will emit wrong digits or index past the end.
     */
    public static final char[] UPPER_HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * This table is the lowercase counterpart of UPPER_HEX_DIGITS, with the same size and ordering
     * rules. Nothing in the code shown in this class reads it.
     */
    public static final char[] LOWER_HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * INSTANCE, SHARED and DEFAULT are three distinct objects. Since the class holds no state they
     * behave identically, but reference comparisons between them are false.
     */
    public static final Hex INSTANCE = new Hex();
    public static final Hex SHARED = new Hex();
    public static final Hex DEFAULT = new Hex();

    /**
     * Encodes every byte as two uppercase hex digits, high nibble first, with no separators or
     * prefix. The output length is always twice bytes.length. An empty array returns "", and a
     * null array throws NullPointerException when .length is read.
     */
    public static String bytesToStringUppercase(byte[] bytes) {
        int length = bytes.length;
        // The capacity is exactly two characters per byte, so the builder never has to grow. If
        // bytes.length is larger than Integer.MAX_VALUE / 2, the sum wraps to a negative int and
        // the StringBuilder constructor throws NegativeArraySizeException before any output is
        // built.
        StringBuilder sb = new StringBuilder(length + length);
        for (int i = 0; i < length; i++) {
            // The alias is read on every iteration and never changes the table, so the uppercase
            // digits are used for every byte.
            char[] digits = UPPER_HEX_DIGITS;
            // Java bytes are signed, so bytes[i] sign-extends when widened to int; for the byte -1
            // that gives 0xFFFFFFFF. The mask with 240 (0xF0) keeps only bits 4 to 7 before the
            // shift, so the index is always 0 to 15. Without the mask, -1 >>> 4 would be 268435455
            // and the table lookup would throw ArrayIndexOutOfBoundsException. Because the masked
            // value is never negative, >>> and >> give the same result here.
            sb.append(digits[(bytes[i] & 240) >>> 4]);
            // The mask with 15 (0x0F) keeps the low nibble and drops the sign-extended bits, so
            // negative bytes still index 0 to 15. Worked example: byte 0x3A (58) gives 58 & 240 =
            // 48, and 48 >>> 4 = 3, so the digit is '3'. Then 58 & 15 = 10 gives 'A', so the
            // output is "3A". Byte -1 gives "FF", and byte 0 gives "00".
            sb.append(digits[bytes[i] & 15]);
        }
        return sb.toString();
    }

    /**
     * Each call builds a new ReactHorizontalScrollViewManager. Nothing is cached, so two calls
     * never return the same object.
     */
    @Override
    public Object get() {
        return new ReactHorizontalScrollViewManager();
    }

    /**
     * This runs as a Tasks continuation and maps a completed task's InstanceIdResult to its token
     * string.
     */
    @Override
    public Object then(Task task) {
        // getResult() on a Task that failed or was cancelled throws, so that failure becomes the
        // failure of the task this continuation produces. The cast assumes the result is an
        // InstanceIdResult: any other type throws ClassCastException, and a null result throws
        // NullPointerException at getToken().
        return ((InstanceIdResult) task.getResult()).getToken();
    }

    /**
     * The return type is Object, so callers have to cast it to whatever zzb() yields.
     */
    @Override
    public Object zza() {
        // Reads zzeg's static list so that class is initialized first.
        List flagList = zzeg.zzaH;
        // The value from zza() is cast to zzqy before zzb() is called. If that call returns
        // anything else, this line throws ClassCastException. The static read just above has to
        // stay ahead of this call.
        return ((com.google.android.gms.internal.measurement.zzqy) com.google.android.gms.internal.measurement.zzqx.zza.zzb.zza())
                .zzb();
    }
}
