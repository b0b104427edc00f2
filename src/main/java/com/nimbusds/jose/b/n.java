package com.nimbusds.jose.b;

import androidx.core.R$dimen;

import com.facebook.cache.disk.DefaultEntryEvictionComparatorSupplier$1;
import com.facebook.cache.disk.EntryEvictionComparatorSupplier;
import com.facebook.react.views.modal.ReactModalHostManager;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.zzqr;
import com.google.android.gms.internal.measurement.zzqs;
import com.google.android.gms.measurement.internal.zzec;
import com.google.android.gms.measurement.internal.zzeg;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;

import javax.inject.Provider;

public final class n implements EntryEvictionComparatorSupplier, Provider, zzec {
    public static final n zza = new n();

    // Packs the raw bits of a into the upper and those of b into the lower 32 bits
    public static long make(float a, float b) {
        // Masking to 0xFFFFFFFFL stops a negative b, such as -1f with bits 0xBF800000, from
        // sign-extending over a's half. make(1f, 2f) gives 0x3F80000040000000. Raw bits keep
        // distinct NaN patterns distinct.
        return (Float.floatToRawIntBits(b) & 0xFFFFFFFFL) | ((long) Float.floatToRawIntBits(a) << 32);
    }

    /**
     * Sets the result in the given task completion source if the status is successful, or a failure with the
     * necessary API exception if not.
     *
     * @param status is the status that is examined
     * @param result is the desired success result
     * @param source is the task completion source whose result shall be set
     * @param <TResult> is the success result type
     */
    public static <TResult> void setResultOrApiException(Status status,
                                                         TResult result,
                                                         TaskCompletionSource<TResult> source) {
        // setResult and setException throw IllegalStateException if the source is already
        // complete, so call this only once per source.
        if (status.isSuccess()) {
            source.setResult(result);
        } else {
            source.setException(R$dimen.fromStatus(status));
        }
    }

    /**
     * Sets the result in the given task completion source if the status is successful, or a failure with the
     * necessary API exception if not, using the try-variants of the task completion source.
     *
     * @param status is the status that is examined
     * @param result is the desired success result
     * @param source is the task completion source whose result shall be set
     * @param <TResult> is the success result type
     */
    public static <TResult> void trySetResultOrApiException(Status status,
                                                            TResult result,
                                                            TaskCompletionSource<TResult> source) {
        // The try-variants return false instead of throwing when the source is already complete,
        // so a second caller is ignored.
        if (status.isSuccess()) {
            source.trySetResult(result);
        } else {
            source.trySetException(R$dimen.fromStatus(status));
        }
    }

    @Override
    public Object zza() {
        // Reading the field makes sure zzeg is initialized first
        List ignored = zzeg.zzaH;
        return ((zzqs) zzqr.zza.zzb.zza()).zzd();
    }

    @Override
    public DefaultEntryEvictionComparatorSupplier$1 get() {
        // Each call returns a new instance.
        return new DefaultEntryEvictionComparatorSupplier$1();
    }

    public Object createModalHostManager() {
        // Each call creates a new ReactModalHostManager.
        return new ReactModalHostManager();
    }
}
