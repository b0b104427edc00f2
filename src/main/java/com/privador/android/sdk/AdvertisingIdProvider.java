/*
 * Obtains the device advertising ID from Play services, and refuses to run on the main thread.
 * getAdvertisingInfo first uses the Play services client library when Play services reports itself
 * available. It falls back to binding the advertising ID service directly when that path is
 * skipped or yields no ID. The direct path binds with a one-slot queue connection, blocks until
 * onServiceConnected hands over the binder, then makes one raw Binder transaction through the
 * proxy to read the ID string. Once bindService has been called the service is unbound whatever
 * happens, and failures of the direct path surface as IOException.
 */
package com.privador.android.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

final class AdvertisingIdProvider {
    /**
     * Shared by every instance and by the nested connection, and exposed through getLogger.
     */
    private static final SdkLogger logger = new SdkLogger(AdvertisingIdProvider.class);

    /**
     * Carries the binder from the system's service callback to the waiting worker thread; because
     * the queue holds one element, a second onServiceConnected waits in put until the first binder
     * has been taken.
     */
    public static final class AdvertisingServiceConnection implements ServiceConnection {

        /**
         * takeBinder refuses with IllegalStateException whenever this flag is true.
         */
        private AtomicBoolean consumed = new AtomicBoolean(false);

        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

        private AdvertisingServiceConnection() {
        }

        /**
         * Blocks the caller until onServiceConnected supplies a binder, which is why
         * getAdvertisingInfo rejects the main thread, where service callbacks are delivered.
         */
        public IBinder takeBinder() throws InterruptedException {
            if (consumed.compareAndSet(true, true)) {
                throw new IllegalStateException("Binder already consumed");
            } else {
                return this.binderQueue.take();
            }
        }

        /**
         * Runs once the bind succeeds; put waits only while an earlier binder is still unread, and
         * an interrupt there is logged and the binder dropped.
         */
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                this.binderQueue.put(service);
            } catch (InterruptedException e) {
                logger.log("Can't put service to queue", e);
            }

        }

        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Client for the advertising ID service that marshals its one call by hand on a raw IBinder.
     */
    public static final class AdvertisingIdBinderProxy implements IInterface {
        private IBinder binder;

        public AdvertisingIdBinderProxy(IBinder binder) {
            this.binder = binder;
        }

        public IBinder asBinder() {
            return this.binder;
        }

        /**
         * Sends transaction code 1 with only the interface token as payload. readException must
         * come first, because the reply starts with a status header and it rethrows any exception
         * the service reported before the ID string is read. Both parcels are recycled in finally,
         * so the string is read out before that.
         */
        public String getAdvertisingId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String advertisingId;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                advertisingId = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }

            return advertisingId;
        }
    }

    public static final class AdvertisingIdInfo {
        private final String advertisingId;


        public AdvertisingIdInfo(final String advertisingId) {
            this.advertisingId = advertisingId;
        }


        public String getId() {
            return advertisingId;
        }
    }

    /**
     * Fails at once with IOException, without binding, if the checked package is not installed.
     * Otherwise it binds with BIND_AUTO_CREATE, blocks for the binder and reads the ID through the
     * proxy. When bindService returns false it logs and falls through to the final IOException; an
     * interrupt or a RemoteException becomes IOException with the cause kept.
     */
    private AdvertisingIdInfo bindAdvertisingService(Context context) throws IOException {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IOException("Google Play not found");
        }

        AdvertisingServiceConnection connection = new AdvertisingServiceConnection();
        Intent serviceIntent = (new Intent("com.google.android.gms.ads.identifier.service.START")).setPackage("com.google.android.gms");

        try {
            if (context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)) {
                IBinder binder = connection.takeBinder();
                AdvertisingIdBinderProxy proxy = new AdvertisingIdBinderProxy(binder);
                return new AdvertisingIdInfo(proxy.getAdvertisingId());
            }

            logger.log("Can't bind to service for getting advertising ID");
        } catch (InterruptedException | RemoteException e) {
            throw new IOException("Problem during connection to Google Play", e);
        } finally {
            // Runs after the returned info has been built, so the ID is read before unbinding; it
            // also runs when bindService returned false.
            context.unbindService(connection);
        }

        throw new IOException("Google Play connection failed");
    }

    /**
     * Returns null instead of throwing when Play services is not available or reports a null ID,
     * which lets the caller try the direct binding; IOException and the repairable exception still
     * propagate.
     */
    private AdvertisingIdInfo fetchViaGoogleApi(Context context) throws GooglePlayServicesRepairableException, IOException {
        AdvertisingIdInfo result = null;

        try {
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            String id = advertisingIdInfo.getId();
            if (id != null) {
                result =  new AdvertisingIdInfo(id);
            }
        } catch (GooglePlayServicesNotAvailableException e) {
            logger.log("Cant get advertising ID wit google API", e);
        }

        return result;
    }

    /**
     * Throws IllegalStateException on the main thread, since both paths block. Example:
     * availability code SUCCESS plus a null ID from the client goes on to bindAdvertisingService,
     * and any other availability code goes straight there. The returned info is never null,
     * because the direct path either returns one or throws.
     */
    public AdvertisingIdInfo getAdvertisingInfo(Context context) throws GooglePlayServicesRepairableException, IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        } else {
            AdvertisingIdInfo info = null;
            int googleServiceResult = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            if (googleServiceResult == ConnectionResult.SUCCESS) {
                info = this.fetchViaGoogleApi(context);
            }

            if (info == null) {
                info = this.bindAdvertisingService(context);
            }

            return info;
        }
    }

    public static SdkLogger getLogger() {
        return logger;
    }

    public AdvertisingIdProvider() {
    }
}
