/*
 * Handles the first fused-location update for LocationHelper.refreshLocation. It stores the fix
 * and the current time in the owner, unregisters itself, disconnects the client, and wakes the
 * thread waiting on the shared lock. The lock must be the same object refreshLocation waits on.
 */
package com.privador.android.sdk;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

class LocationUpdateListener implements LocationListener {

    final LocationHelper owner;
    final GoogleApiClient client;
    final Object lock;



    public LocationUpdateListener(LocationHelper owner, GoogleApiClient client, Object lock) {
        this.owner = owner;
        this.client = client;
        this.lock = lock;

    }

    @Override
    public void onLocationChanged(Location location) {
        this.owner.logger.debug("Successfully get location");
        LocationHelper.setLastLocation(this.owner, location);
        LocationHelper.setLastLocationTime(this.owner, System.currentTimeMillis());
        LocationServices.FusedLocationApi.removeLocationUpdates(this.client, this);
        this.client.disconnect();

        // notifyAll needs the lock's monitor, or it throws IllegalMonitorStateException. It runs
        // last so the fix is stored before the waiting thread resumes.
        synchronized(this.lock) {
            this.lock.notifyAll();
        }
    }

}
