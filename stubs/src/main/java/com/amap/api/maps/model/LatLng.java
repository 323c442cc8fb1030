/*
 * Stand-in for the AMap map, location and search SDKs (com.amap.api), which no registry serves in the
 * version the app uses; written from the app's calls. It fetches nothing: positions come from the
 * system's location service, addresses are made from the coordinates. A point of the map.
 */
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Both values are stored as given. The real LatLng clamps latitude and wraps longitude.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
