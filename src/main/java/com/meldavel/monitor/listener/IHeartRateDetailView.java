/*
 * Declares a single finish callback for a detail screen.
 */
package com.meldavel.monitor.listener;

public interface IHeartRateDetailView {

    void finished();
}
