/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), which no registry serves; written from the
 * app's calls. Where the kit asks the app for a place to send, and to show a place received.
 */
package com.netease.nim.uikit.api.model.location;

import android.content.Context;

public interface LocationProvider {
    interface Callback {
        void onSuccess(double longitude, double latitude, String title, String address);
    }

    void requestLocation(Context context, Callback callback);

    void openMap(Context context, double longitude, double latitude, String address);
}
