// Stand-in for the Play services SMS retriever's service interface: the bound binder (zza) and
// its interface descriptor (zzb), which EMVConfigParameters writes before each call.
package com.google.android.gms.internal.auth_api_phone;

import android.os.IBinder;
import android.os.IInterface;

public final class zzh implements IInterface {

    public final IBinder zza;
    public final String zzb = "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";

    zzh(IBinder binder) {
        this.zza = binder;
    }

    @Override
    public IBinder asBinder() {
        return zza;
    }
}
