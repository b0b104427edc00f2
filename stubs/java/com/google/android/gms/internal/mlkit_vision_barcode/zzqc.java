// Stand-in for an obfuscated ML Kit barcode type of Google Play services (no served artifact holds
// it in this form): the payload part of a log event, holding the callback that supplies it.
package com.google.android.gms.internal.mlkit_vision_barcode;

public final class zzqc {
    public final Object zza;

    public zzqc(Object callback) {
        this.zza = callback;
    }
}
