// Stand-in for an obfuscated ML Kit barcode type (no served artifact holds it in this form):
// the barcode scanner factory that the ML Kit component registrar builds for an ML Kit context.
package com.google.mlkit.vision.barcode.internal;

import com.google.mlkit.common.sdkinternal.MlKitContext;

public final class zzh {
    private final MlKitContext context;

    public zzh(MlKitContext context) {
        this.context = context;
    }
}
