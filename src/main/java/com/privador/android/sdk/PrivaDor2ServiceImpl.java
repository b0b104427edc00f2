/*
 * Implements the 3DS2 service entry point. initialize first checks its arguments and every
 * directory server's key and certificate on the caller's thread, then starts a loader that holds a
 * callback adapter wrapping this service. notifyInitialized gets the gathered attributes on the
 * loader thread, builds the warnings collector and publishes it in a volatile field, while
 * notifyInitializationFailed reports errors. Both post the outcome to the main looper.
 * createTransaction reads that field as the initialized flag, so it only works after a successful
 * initialization. The getters expose the stored context, configuration, copied customization and
 * session.
 */
package com.privador.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import org.garmeza.threeds.core.ConfigParameters;
import org.garmeza.threeds.core.DirectoryServer;
import org.garmeza.threeds.core.ThreeDS2Service;
import org.garmeza.threeds.core.Transaction;
import org.garmeza.threeds.core.exceptions.InvalidInputException;
import org.garmeza.threeds.core.exceptions.SDKNotInitializedException;
import org.garmeza.threeds.core.ui.UiCustomization;

/**
 * The 3DS2 service behind NdsThreeDSSDK. initialize checks the directory servers and copies the
 * UI customization, then gathers the device attributes on a loader thread; the callback hears the
 * outcome on the main thread. Transactions can be created once that has succeeded.
 */
final class PrivaDor2ServiceImpl implements ThreeDS2Service {
    /**
     * The SDK reference number sent in the AReq. It is also the party info of the key agreement
     * with the ACS.
     */
    static final String sdkReferenceId = "3DS_LOA_SDK_PRDR_020100_00001";

    /**
     * This is the only version createTransaction accepts. Because the comparison uses equals on
     * this constant, a null version is rejected rather than throwing.
     */
    private static final String MESSAGE_VERSION = "2.1.0";

    /**
     * Bound to the main looper so callback results reach the UI thread, whichever thread reports
     * them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Must be set before initialization ends, because the posted runnables call it with no null
     * check.
     */
    private PrivaDorServiceInitializationCallback initializationCallback;
    private Context context;
    private ConfigParameters configParameters;
    private UiCustomization uiCustomization;
    /**
     * Volatile because the loader thread writes it and other threads read it in createTransaction.
     * It stays null until initialization succeeds.
     */
    private volatile AttributeWarningsCollector sdkSession;

    public PrivaDor2ServiceImpl() {
    }

    public void setInitializationCallback(PrivaDorServiceInitializationCallback callback) {
        this.initializationCallback = callback;
    }

    /**
     * Throws InvalidInputException for a missing argument or a directory server whose key or
     * certificate does not parse; otherwise the outcome goes to the callback.
     */
    public void initialize(Context context, ConfigParameters configParameters, String locale, UiCustomization uiCustomization) {
        if (context == null) {
            throw new InvalidInputException("'context' can not be null!", 0);
        } else if (configParameters == null) {
            throw new InvalidInputException("'configParameters' can not be null!", 0);
        } else if (uiCustomization == null) {
            throw new InvalidInputException("'uiCustomization' can not be null!", 0);
        }
        JweCrypto crypto = new JweCrypto();
        // Every server is checked before any field is stored, so a bad key or certificate throws
        // to the caller and leaves the service uninitialized.
        for (Object server : configParameters.directoryServers.values()) {
            DirectoryServer directoryServer = (DirectoryServer) server;
            crypto.validateJwk(directoryServer.publicKeyJwk);
            crypto.validateCertificate(directoryServer.caCertificatePem);
        }
        // The application context is kept instead of the caller's, so an activity passed in is not
        // held beyond its lifetime.
        this.context = context.getApplicationContext();
        this.configParameters = configParameters;
        // A copy is stored so that later changes the app makes to its own UiCustomization do not
        // reach the SDK's screens.
        this.uiCustomization = UiCustomizationCopier.copyUiCustomization(uiCustomization);
        // Started last, after context and configuration are set, because notifyInitialized reads
        // context on the loader thread.
        new AsyncLoader(this.context, new NdsServiceCallbackAdapter(this)).start();
    }

    /**
     * directoryServerId must be a key of the configured directory servers, and messageVersion the
     * supported "2.1.0".
     */
    @Override
    public Transaction createTransaction(String directoryServerId, String messageVersion) {
        // sdkSession doubles as the initialized flag. It is assigned only once the warnings
        // collector has been built.
        if (sdkSession == null) {
            throw new SDKNotInitializedException("ThreeDS Service not initialized");
        }
        // An unknown id gives null from the map and is reported as invalid input.
        DirectoryServer directoryServer = (DirectoryServer) configParameters.directoryServers.get(directoryServerId);
        if (directoryServer == null) {
            throw new InvalidInputException("Unknown directory server: " + directoryServerId, 0);
        } else if (!MESSAGE_VERSION.equals(messageVersion)) {
            throw new InvalidInputException("Unsupported message version: " + messageVersion, 0);
        }
        // Nothing is recorded in this service, so any number of transactions can be created from
        // the same configuration.
        return new ThreeDsTransaction(directoryServer, this);
    }

    /**
     * Runs on the loader thread: the warnings are collected there, then the callback is told on
     * the main thread.
     */
    public void notifyInitialized(List<Attribute> attributes) {
        AttributeWarningsCollector session;
        try {
            // Building the collector can throw. Any exception goes to the error callback instead
            // of escaping on the loader thread.
            session = new AttributeWarningsCollector(context, attributes);
        } catch (Exception e) {
            notifyInitializationFailed(e);
            return;
        }
        // Published before onSuccess is posted, so the app can create transactions as soon as the
        // callback runs.
        sdkSession = session;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                initializationCallback.onSuccess();
            }
        });
    }

    /**
     * Only posts the error. sdkSession keeps its value, so after a failed first initialization
     * createTransaction still throws.
     */
    public void notifyInitializationFailed(final Exception error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                initializationCallback.onError(error);
            }
        });
    }

    public Context getContext() {
        return context;
    }

    public AttributeWarningsCollector getSdkSession() {
        return sdkSession;
    }

    public UiCustomization getUiCustomization() {
        return uiCustomization;
    }

    public ConfigParameters getConfigParameters() {
        return configParameters;
    }

    /**
     * The sdkAppID: one id per installed app version.
     */
    public String getSdkAppId() {
        // Asks AppIdStore on every call and caches nothing here. It needs context, so it only
        // works after initialize.
        return new AppIdStore(context).getOrCreateAppId();
    }
}
