/*
 * Stand-in for the AMap map, location and search SDKs (com.amap.api), which no registry serves in the
 * version the app uses; written from the app's calls. It fetches nothing: positions come from the
 * system's location service, addresses are made from the coordinates. The map of a MapView: where it looks, and the device's position when that is shown.
 */
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;

public class AMap {
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final AMapLocationClient locationClient;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private OnMyLocationChangeListener myLocationListener;
    private OnCameraChangeListener cameraListener;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0);

    AMap(Context context) {
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationListener(location -> {
            if (myLocationStyle.getMyLocationType() == 0) {
                locationClient.stopLocation();
            }
            if (myLocationListener != null) {
                myLocationListener.onMyLocationChange(location);
            }
        });
    }

    /** Starts finding the device's position, or stops. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled) {
            locationClient.startLocation();
        } else {
            locationClient.stopLocation();
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    /** Moves the camera at once, telling the listener of the move and its end. */
    public void animateCamera(CameraUpdate update) {
        // The real map animates the move and reports onCameraChangeFinish only when it ends. Here
        // both calls come before this returns.
        cameraPosition = update.position;
        if (cameraListener != null) {
            cameraListener.onCameraChange(cameraPosition);
            cameraListener.onCameraChangeFinish(cameraPosition);
        }
    }

    void destroy() {
        locationClient.onDestroy();
    }
}
