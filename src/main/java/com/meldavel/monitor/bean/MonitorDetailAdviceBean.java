/*
 * Represents one doctor's advice entry, the element type of HeartRateRecordData's doctorAdvice
 * list. It holds an id, the advice text and the time it was added, all kept as strings.
 */
package com.meldavel.monitor.bean;

import java.io.Serializable;

public class MonitorDetailAdviceBean implements Serializable {

    private String doctorAdviceId;
    private String content;
    private String addTime;

    /**
     * A display flag apart from the three data fields; it starts false and only setDateVisible
     * changes it.
     */
    private boolean dateVisible;

    /**
     * Leaves every string field null; the three-argument form below fills them in but not
     * dateVisible.
     */
    public MonitorDetailAdviceBean() {

    }

    public MonitorDetailAdviceBean(String doctorAdviceId, String content, String addTime) {
        this.doctorAdviceId = doctorAdviceId;
        this.content = content;
        this.addTime = addTime;
    }

    public String getDoctorAdviceId() {
        return doctorAdviceId;
    }

    public void setDoctorAdviceId(String doctorAdviceId) {
        this.doctorAdviceId = doctorAdviceId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public boolean isDateVisible() {
        return dateVisible;
    }

    public void setDateVisible(boolean dateVisible) {
        this.dateVisible = dateVisible;
    }
}
