// Stand-in for an obfuscated ML Kit barcode type of Google Play services (no served artifact holds
// it in this form): a source of log events.
package com.google.android.gms.internal.mlkit_vision_barcode;

public interface zztw {
    zzua zza();
}
