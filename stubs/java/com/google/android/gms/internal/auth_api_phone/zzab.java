// Stand-in for the Play services SMS retriever client API (auth-api-phone is not served in a form
// that fits): a GoogleApi whose calls run on a zzw connection.
package com.google.android.gms.internal.auth_api_phone;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class zzab extends GoogleApi<Api.ApiOptions.NoOptions> {

    private static final Api.ClientKey<zzw> KEY = new Api.ClientKey<>();

    private static final Api<Api.ApiOptions.NoOptions> API = new Api<>("SmsRetriever.API",
            new Api.AbstractClientBuilder<zzw, Api.ApiOptions.NoOptions>() {
                @Override
                public zzw buildClient(Context context, Looper looper, ClientSettings settings,
                                       Api.ApiOptions.NoOptions options, ConnectionCallbacks callbacks,
                                       OnConnectionFailedListener listener) {
                    return new zzw(context, looper, settings, callbacks, listener);
                }
            }, KEY);

    public zzab(Context context) {
        super(context, API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }
}
