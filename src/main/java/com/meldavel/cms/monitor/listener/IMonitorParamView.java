/*
 * Callbacks for a monitor parameter view to request data and to signal that a refresh has
 * completed.
 */
package com.meldavel.cms.monitor.listener;

public interface IMonitorParamView {
    void requestData();

    void refreshComplete();
}
