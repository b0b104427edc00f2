/*
 * Wraps a service object that the constructor builds from the given context, configuration, locale
 * and UI customization. initialize installs a wrapper around the caller's callback and then starts
 * the service. getThreeDSService hands the service out only after the package-private
 * setInitialized has raised the flag.
 */
package com.privador.android.sdk;

import android.content.Context;

import org.garmeza.threeds.core.ConfigParameters;
import org.garmeza.threeds.core.ThreeDS2Service;
import org.garmeza.threeds.core.exceptions.SDKNotInitializedException;
import org.garmeza.threeds.core.ui.UiCustomization;

public final class NdsThreeDSSDK {
    private final Context context;
    private final ConfigParameters configParameters;
    private final UiCustomization uiCustomization;
    private final PrivaDor2ServiceImpl service;
    private final String locale;

    private boolean initialized = false;

    public NdsThreeDSSDK(Context context, ConfigParameters configParameters, String deviceDataLocale, UiCustomization customization) {
        this.context = context;
        this.configParameters = configParameters;
        locale = deviceDataLocale;
        uiCustomization = customization;
        service = new PrivaDor2ServiceImpl();
    }

    public ThreeDS2Service getThreeDSService() {
        if (initialized) {
            return service;
        }
        throw new SDKNotInitializedException("ThreeDS Service not initialized");
    }

    public boolean isServiceInitialized() {return this.initialized; }

    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void initialize(final PrivaDorServiceInitializationCallback callback) {
        // The wrapper is installed before the service starts, and it receives this object, which
        // exposes setInitialized to it.
        this.service.setInitializationCallback(new InitializationCallbackWrapper(this, callback));
        try {
            this.service.initialize(context, configParameters, locale, uiCustomization);
        } catch (Exception e) {
            // Exceptions thrown while starting go to the caller's onError; when the callback is
            // null they are dropped.
            if (callback != null) {
                callback.onError(e);
            }
        }
    }
}
