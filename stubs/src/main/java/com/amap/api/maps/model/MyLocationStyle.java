/*
 * Stand-in for the AMap map, location and search SDKs (com.amap.api), which no registry serves in the
 * version the app uses; written from the app's calls. It fetches nothing: positions come from the
 * system's location service, addresses are made from the coordinates. How the map follows the device's position: type 0 finds it once; other types keep following it.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {
    /**
     * This defaults to 0, which locates once. The real style defaults to a type that keeps
     * following.
     */
    private int myLocationType;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }
}
