/*
 * Stand-in for the AMap map, location and search SDKs (com.amap.api), which no registry serves in the
 * version the app uses; written from the app's calls. It fetches nothing: positions come from the
 * system's location service, addresses are made from the coordinates. Finds the device's position through the system's GPS provider: its last known position at once,
 * if any, then each new one until stopped. Without the location permission it finds none.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final LocationManager manager;
    private final LocationListener systemListener = this::deliver;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        try {
            Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                new Handler(Looper.getMainLooper()).post(() -> deliver(last));
            }
            // Only the GPS provider is used, with no minimum time or distance. The real client
            // also locates by network.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, systemListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            // No location permission: no position is found.
        }
    }

    public void stopLocation() {
        manager.removeUpdates(systemListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(Location location) {
        if (listener != null) {
            listener.onLocationChanged(new AMapLocation(location));
        }
    }
}
