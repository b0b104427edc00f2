/*
 * Adapts one class to several callbacks: as a Glide Encoder it writes a ByteBuffer to a file and
 * reports success as a boolean, as a failure listener it logs module install errors, and as a zzec
 * supplier it returns a zzqs value.
 */
package com.nimbusds.jose.b;

import android.util.Log;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.ByteBufferUtil;
import com.facebook.cache.common.CacheErrorLogger;
import com.google.android.gms.internal.measurement.zzqr;
import com.google.android.gms.internal.measurement.zzqs;
import com.google.android.gms.measurement.internal.zzec;
import com.google.android.gms.measurement.internal.zzeg;
import com.google.android.gms.tasks.OnFailureListener;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Encodes a ByteBuffer to a file.
 */
public final class k implements CacheErrorLogger, Encoder, zzec, OnFailureListener {

    public static k sInstance;
    public static final k zza = new k();
    public static final k zza$1 = new k();

    public static final Boolean alwaysTrue() {
        return Boolean.TRUE;
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        // Data must be a ByteBuffer, or this cast throws ClassCastException.
        ByteBuffer byteBuffer = (ByteBuffer) data;
        boolean success = false;
        try {
            ByteBufferUtil.toFile(byteBuffer, file);
            success = true;
        } catch (IOException e) {
            // The failure is logged only when debug logging is enabled for this tag.
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }
        }
        return success;
    }

    @Override  // OnFailureListener
    public void onFailure(Exception exc) {
        Log.e("OptionalModuleUtils", "Failed to request modules install request", exc);
    }

    @Override
    public Object zza() {
        // Reading the field makes sure zzeg is initialized first
        List ignored = zzeg.zzaH;
        return ((zzqs) zzqr.zza.zzb.zza()).zzb();
    }
}
