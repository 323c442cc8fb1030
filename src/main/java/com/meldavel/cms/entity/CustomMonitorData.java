/*
 * Carries one health report entry, linking a report file name to a pregnant woman's id and name
 * and to the monitoring record it came from. Every field is set through setters and starts null or
 * 0.
 */
package com.meldavel.cms.entity;

/**
 * 健康报告
 */

public class CustomMonitorData {
    private String fileName;//健康报告地址
    private int gravidaId;//孕妇id
    private int monitorDataId;//监测数据id
    private String gravidaName;//孕妇姓名
    /**
     * Kept as a String, so no date format is checked or converted here.
     */
    private String uploadTime;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getMonitorDataId() {
        return monitorDataId;
    }

    public void setMonitorDataId(int monitorDataId) {
        this.monitorDataId = monitorDataId;
    }

    public int getGravidaId() {
        return gravidaId;
    }

    public void setGravidaId(int gravidaId) {
        this.gravidaId = gravidaId;
    }

    public String getGravidaName() {
        return gravidaName;
    }

    public void setGravidaName(String gravidaName) {
        this.gravidaName = gravidaName;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
