/*
 * Stand-in for the AMap map, location and search SDKs (com.amap.api), which no registry serves in the
 * version the app uses; written from the app's calls. It fetches nothing: positions come from the
 * system's location service, addresses are made from the coordinates. Makes moves of the map's camera.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(new CameraPosition(target, zoom));
    }
}
