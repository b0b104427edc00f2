// Stand-in for an obfuscated ML Kit barcode type of Google Play services (no served artifact holds
// it in this form): an optional-module log event being built: its module type and its payload callback.
package com.google.android.gms.internal.mlkit_vision_barcode;

public final class zzpl {
    public zzpi zzc;
    public zzqc zze;
}
