/*
 * Connects the chat UI kit's LocationProvider hooks to this module's screens. Requesting a
 * location opens LocationAmapActivity with the callback, and showing a location opens
 * ReceiveLocationActivity.
 */
package com.meldavel.module_nim;

import android.content.Context;

import com.meldavel.module_nim.ui.LocationAmapActivity;
import com.meldavel.module_nim.ui.ReceiveLocationActivity;
import com.netease.nim.uikit.api.model.location.LocationProvider;

/**
 * 地理位置信息提供者的实现类
 */
public class LocationProviderImpl implements LocationProvider {

    @Override
    public void requestLocation(Context context, Callback callback) {
        LocationAmapActivity.start(context, callback);
    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {
        // The target takes latitude before longitude, the reverse of this method's parameter
        // order.
        ReceiveLocationActivity.start(context, latitude, longitude, address);
    }
}
