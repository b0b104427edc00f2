/*
 * Groups unrelated helpers behind two shared instances: a failure listener that logs feature-check
 * errors, a big-endian int-to-bytes converter, a zzec supplier that reads a zzoj value, and an
 * element appender for StringBuilder.
 */
package com.nimbusds.jose.b;

import android.util.Log;

import com.google.android.gms.internal.measurement.zzoj;
import com.google.android.gms.measurement.internal.zzec;
import com.google.android.gms.measurement.internal.zzeg;
import com.google.android.gms.tasks.OnFailureListener;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class i implements zzec, OnFailureListener {

    public static final i zza = new i();
    public static final i zza$1 = new i();

    @Override  // OnFailureListener
    public void onFailure(Exception exc) {
        Log.e("OptionalModuleUtils", "Failed to check feature availability", exc);
    }

    // Big-endian bytes of the value
    public static byte[] a(int value) {
        // For 0x01020304 the array is {1, 2, 3, 4}; for -1 every byte is 0xFF.
        byte[] arr = new byte[4];
        arr[0] = (byte)(value >>> 24);
        arr[1] = (byte)((value >>> 16) & 0xFF);
        arr[2] = (byte)((value >>> 8) & 0xFF);
        arr[3] = (byte)(value & 0xFF);
        return arr;
    }

    @Override
    public Object zza() {
        // Reading the field makes sure zzeg is initialized first
        List ignored = zzeg.zzaH;
        return zzoj.zza.zza().zzJ();
    }

    /**
     * A given transform wins; otherwise null and CharSequence values are appended directly (null
     * as the text null), a Character as one char, and anything else through String.valueOf.
     */
    public static final void appendElement(StringBuilder builder, Object obj, Function1 transform) throws IOException {
        if (transform != null) {
            builder.append((CharSequence)transform.invoke(obj));
        } else if (obj == null ? true : obj instanceof CharSequence) {
            builder.append((CharSequence) obj);
        } else if (obj instanceof Character) {
            builder.append(((Character) obj).charValue());
        } else {
            builder.append(String.valueOf(obj));
        }
    }
}
