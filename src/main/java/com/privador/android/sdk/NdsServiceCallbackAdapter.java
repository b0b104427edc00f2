/*
 * Forwards the attribute loader's outcome to the service: loaded attributes go to
 * notifyInitialized and a load error goes to notifyInitializationFailed.
 */
package com.privador.android.sdk;

import java.util.List;

class NdsServiceCallbackAdapter implements AsyncLoader.LoadCallback {
    final PrivaDor2ServiceImpl service;

    public NdsServiceCallbackAdapter(PrivaDor2ServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onError(Exception error) {
        service.notifyInitializationFailed(error);
    }

    @Override
    public void onSuccess(List<Attribute> attributes) {
        service.notifyInitialized(attributes);
    }
}
