package com.meldavel.cms.monitor.callback;

/**
 * Has no state or behaviour; its constructor does nothing.
 */
public class MonitorParamModel {



    public MonitorParamModel() {

    }
}
