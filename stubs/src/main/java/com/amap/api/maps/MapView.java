/*
 * Stand-in for the AMap map, location and search SDKs (com.amap.api), which no registry serves in the
 * version the app uses; written from the app's calls. It fetches nothing: positions come from the
 * system's location service, addresses are made from the coordinates. The view of a map; it draws no tiles. It follows the activity's life through the calls named after
 * it.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This is empty here. The real MapView needs this call to set up its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(getContext());
        }
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Stops finding the device's position. */
    public void onDestroy() {
        if (map != null) {
            map.destroy();
        }
    }
}
