// Stand-in for an obfuscated ML Kit barcode type (no served artifact holds it in this form):
// tells whether the bundled ("thick") scanner model is in the app; this build bundles none.
package com.google.mlkit.vision.barcode.internal;

public final class zzb {
    public static boolean zzf() {
        return false;
    }
}
