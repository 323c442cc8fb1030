/*
 * Stand-in for the AMap map, location and search SDKs (com.amap.api), which no registry serves in the
 * version the app uses; written from the app's calls. It fetches nothing: positions come from the
 * system's location service, addresses are made from the coordinates. A point of a search.
 */
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
