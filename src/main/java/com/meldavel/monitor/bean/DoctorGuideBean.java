package com.meldavel.monitor.bean;

/**
 * One doctor's guidance note for a patient, as the server sends it (filled in by Gson).
 */
public class DoctorGuideBean {

    /**
     * Gson fills these by name, so they must keep the server's keys. There are no setters.
     */
    private int doctorGuidanceId;
    private String content;
    private String addTime;

    public int getDoctorGuidanceId() {
        return doctorGuidanceId;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }
}
