// Stand-in for an obfuscated ML Kit barcode type of Google Play services (no served artifact holds
// it in this form): the kind of barcode module a log event reports.
package com.google.android.gms.internal.mlkit_vision_barcode;

public enum zzpi {
    TYPE_THIN,
    TYPE_THICK
}
