// Stand-in for an obfuscated ML Kit barcode type of Google Play services (no served artifact holds
// it in this form): a built log event and its event code.
package com.google.android.gms.internal.mlkit_vision_barcode;

public final class zzua {
    public final zzpl zza;
    public final int zzb;

    public zzua(zzpl event, int code) {
        this.zza = event;
        this.zzb = code;
    }
}
