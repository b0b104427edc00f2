// Stand-in for an obfuscated ML Kit barcode type of Google Play services (no served artifact holds
// it in this form): the payload of an optional-module log event.
package com.google.android.gms.internal.mlkit_vision_barcode;

public final class zzpj {
}
