/*
 * Stand-in for the AMap map, location and search SDKs (com.amap.api), which no registry serves in the
 * version the app uses; written from the app's calls. It fetches nothing: positions come from the
 * system's location service, addresses are made from the coordinates. A position found by the location client.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }

    /** @return the address of the position: none is looked up, so null */
    public String getAddress() {
        return null;
    }

    /** @return the name of the area the position is in: none is looked up, so null */
    public String getAoiName() {
        return null;
    }
}
