/*
 * Holds one monitor entry's type code, icon, display name and last-monitored date text in mutable
 * fields. MonitorParamPresenter.buildParams builds a list of these, one per monitor kind.
 */
package com.meldavel.cms.monitor.bean;

import android.graphics.drawable.Drawable;

public class MonitorParamBean {

    private int mMonitorType;
    private Drawable mMonitorIcon;
    private String mMonitorName;
    private String mMonitorDate;

    /**
     * Stores every argument as given with no checks, so null icons or strings pass straight
     * through to the getters.
     */
    public MonitorParamBean(int monitorType, Drawable icon, String name, String date){
        mMonitorType = monitorType;
        mMonitorIcon = icon;
        mMonitorName = name;
        mMonitorDate = date;
    }

    public int getMonitorType() {
        return mMonitorType;
    }

    public void setMonitorType(int monitorType) {
        mMonitorType = monitorType;
    }

    public Drawable getMonitorIcon() {
        return mMonitorIcon;
    }

    public void setMonitorIcon(Drawable monitorIcon) {
        mMonitorIcon = monitorIcon;
    }

    public String getMonitorName() {
        return mMonitorName;
    }

    /**
     * Replaces the name that getMonitorName returns.
     */
    public void setMonitroName(String monitorName) {
        mMonitorName = monitorName;
    }

    public String getMonitorDate() {
        return mMonitorDate;
    }

    public void setMonitorDate(String monitorDate) {
        mMonitorDate = monitorDate;
    }
}
