/*
 * Keeps a cached device location, refreshed when the last fix is more than two minutes old by
 * requesting one high-accuracy fix from the fused location API. refreshLocation connects a
 * GoogleApiClient and registers a LocationUpdateListener on a new HandlerThread's looper. It then
 * waits up to ten seconds on a shared lock object. The listener stores the fix and its time
 * through the static setters and notifies the lock. The updating flag keeps a second caller from
 * starting another request while one is running.
 */
package com.privador.android.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.HandlerThread;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

final class LocationHelper {

    private static LocationHelper instance;
    private AtomicBoolean updating = new AtomicBoolean();
    private Location lastLocation;
    private long lastLocationTimeMillis;
    SdkLogger logger = new SdkLogger(LocationHelper.class);

    private LocationHelper() {

    }

    public Location getLastLocation() {
        return this.lastLocation;
    }

    /**
     * Reads the secure "location_mode" setting; any nonzero mode counts as enabled. A missing
     * setting leaves the mode at 0 and reports disabled.
     */
    public boolean isLocationEnabled(Context context) {
        boolean enabled = false;
        int locationMode = 0;
        try {
            locationMode = getLocationMode(context);
        } catch (Settings.SettingNotFoundException e) {
            enabled = false;
        }

        if(locationMode != 0) {
            enabled = true;
        }
        return enabled;
    }

    public static Integer getLocationMode(Context context) throws Settings.SettingNotFoundException {
        return Settings.Secure.getInt(context.getContentResolver(), "location_mode");
    }

    /**
     * All callers share one instance, and so share lastLocation, its timestamp and the updating
     * flag.
     */
    public static LocationHelper getInstance() {
        if(instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public Boolean hasPermission(Context context, String permission) {
        return Boolean.valueOf(context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    public void refreshLocation(Context context) {
        // With location off, the cache is cleared and the time reset to 0. The next call with
        // location on then passes the age test at once.
        if(!this.isLocationEnabled(context)) {
            this.lastLocation = null;
            this.lastLocationTimeMillis = 0L;
        } else if (TimeUnit.MINUTES.toMillis(2L) < System.currentTimeMillis() - this.lastLocationTimeMillis
                && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
                && this.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION").booleanValue()
                && this.updating.compareAndSet(false, true)) {
            // Reached only when all four tests hold: the last fix is older than 120000 ms, Play
            // services report SUCCESS, fine location is granted, and this call won the flag.
            // compareAndSet runs last, so the flag is taken only once the other tests pass. A fix
            // stored 90000 ms ago, for example, fails the first test and the cache is kept.
            try {
                // Clearing first means getLastLocation returns null, not an old value, when no fix
                // arrives in time.
                this.lastLocation = null;
                GoogleApiClient apiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
                // blockingConnect blocks up to 10 s and must not run on the main thread. On
                // failure the early return still passes through the outer finally, which releases
                // the flag.
                if(!apiClient.blockingConnect(10L, TimeUnit.SECONDS).isSuccess()) {
                    this.logger.debug("GoogleApiClient can not connect");
                    return;
                }

                // The 100 ms interval asks for updates as soon as possible. Only the first is
                // used, since the listener unregisters on its first callback.
                LocationRequest request = LocationRequest.create().setInterval(100L).setFastestInterval(100L).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                Object lock = new Object();
                // Updates are delivered on this thread's looper, so the listener can run while the
                // calling thread waits on lock.
                HandlerThread handlerThread = new HandlerThread("Thread for updating location");
                handlerThread.start();
                LocationUpdateListener listener = new LocationUpdateListener(this, apiClient, lock);
                LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, request, listener, handlerThread.getLooper());

                try {
                    synchronized(lock) {
                        lock.wait(TimeUnit.SECONDS.toMillis(10L));
                    }
                } catch (InterruptedException e) {
                    this.logger.error("Can not get location", e);
                } finally {
                    // Without a fix in time the updates are still registered: stop them here.
                    if (apiClient.isConnected()) {
                        LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, listener);
                        apiClient.disconnect();
                    }
                    // Ends the helper thread's looper after pending messages are handled, whether
                    // or not a fix arrived.
                    handlerThread.quitSafely();
                }
            } finally {
                this.updating.set(false);
            }

        }
    }

    /**
     * These setters are used by LocationUpdateListener to fill the private fields; each returns
     * the value it assigned.
     */
    public static long setLastLocationTime(LocationHelper helper, long timeMillis) {
        return helper.lastLocationTimeMillis = timeMillis;
    }

    public static Location setLastLocation(LocationHelper helper, Location location) {
        return helper.lastLocation = location;
    }

}
