/*
 * Describes one fetal monitoring record for a pregnant woman: start and upload times, duration,
 * count, validity and state, the stored file name, the due date and the woman's name. It is a
 * plain mutable bean; every value starts null or 0 and is read back exactly as set, with no
 * conversion.
 */
package com.meldavel.cms.entity;

public class FetalGravidaMonitorData {
    private int id;
    private String startTime;
    private String uploadTime;
    /**
     * Both are plain ints with no unit or range enforced here.
     */
    private int timeLong;
    private int fmCount;
    /**
     * Stored as a String and returned unchanged; no getter maps it to a boolean, unlike the state
     * getters in GravidaMonitorData.
     */
    private String validStatus;
    private String fileName;
    /**
     * Unlike GravidaMonitorData, no default is assigned, so this stays null until
     * setMonitorDataState is called.
     */
    private String monitorDataState;
    private String dueDate;
    private String gravidaName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public int getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(int timeLong) {
        this.timeLong = timeLong;
    }

    public int getFmCount() {
        return fmCount;
    }

    public void setFmCount(int fmCount) {
        this.fmCount = fmCount;
    }

    public String getValidStatus() {
        return validStatus;
    }

    public void setValidStatus(String validStatus) {
        this.validStatus = validStatus;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMonitorDataState() {
        return monitorDataState;
    }

    public void setMonitorDataState(String monitorDataState) {
        this.monitorDataState = monitorDataState;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getGravidaName() {
        return gravidaName;
    }

    public void setGravidaName(String gravidaName) {
        this.gravidaName = gravidaName;
    }
}
