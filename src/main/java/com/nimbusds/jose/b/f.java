/*
 * Builds a zzua request from a stored payload: zza casts the held object to zzpj, marks the zzpl
 * as thick or thin according to zzb.zzf(), and wraps the payload in a callback inside a zzqc.
 */
package com.nimbusds.jose.b;

import com.google.android.gms.internal.mlkit_vision_barcode.zzpi;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpl;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqc;
import com.google.android.gms.internal.mlkit_vision_barcode.zztw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzua;
import com.google.firebase.iid.GmsRpc$$Lambda$0;
import com.google.mlkit.vision.barcode.internal.zzb;

public final class f implements zztw {
    public Object a;

    public f(Object obj) {
        this.a = obj;
    }

    @Override
    public final zzua zza() {
        // Throws ClassCastException unless a holds a zzpj when zza runs.
        zzpj payload = (zzpj) this.a;
        zzpl request = new zzpl();
        request.zzc = zzb.zzf() ? zzpi.TYPE_THICK : zzpi.TYPE_THIN;
        GmsRpc$$Lambda$0 callback = new GmsRpc$$Lambda$0();
        callback.arg$1 = payload;
        request.zze = new zzqc(callback);
        return new zzua(request, 0);
    }
}
