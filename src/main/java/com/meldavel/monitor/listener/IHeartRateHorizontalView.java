/*
 * Exposes a finish callback and the two ImageViews for heart rate and breath rate.
 */
package com.meldavel.monitor.listener;

import android.widget.ImageView;

public interface IHeartRateHorizontalView {

    void finished();

    ImageView getHeartRate();

    ImageView getBreathRate();
}
