// Stand-in for the Play services SMS retriever's client: binds to the retriever service of Google
// Play services and exposes it as zzh. Where Play services is missing the connection fails and the
// retriever task fails with it.
package com.google.android.gms.internal.auth_api_phone;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class zzw extends GmsClient<zzh> {

    zzw(Context context, Looper looper, ClientSettings settings, ConnectionCallbacks callbacks,
        OnConnectionFailedListener listener) {
        super(context, looper, 126, settings, callbacks, listener);
    }

    @Override
    protected zzh createServiceInterface(IBinder binder) {
        return new zzh(binder);
    }

    @Override
    protected String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.auth.api.phone.service.SmsRetrieverApiService.START";
    }
}
