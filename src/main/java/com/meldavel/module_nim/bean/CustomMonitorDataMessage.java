/*
 * Serializable data holder for one CTG monitoring record, carrying the fetal count, a state code,
 * the file name, the record id, the pregnant woman's id and name, and the upload time. Each field
 * is read and written through plain getters and setters with no checks.
 */
package com.meldavel.module_nim.bean;

import java.io.Serializable;

public class CustomMonitorDataMessage implements Serializable {

    private String fetalNum;//胎儿数
    /**
     * Because this is a primitive int, an unset state reads as 0, while each String field reads as
     * null until it is set.
     */
    private int monitorDataState;//CTG状态
    private String fileName;//文件名
    private String monitorDataId;//CTG数据id
    private String gravidaId;//孕妇id
    private String gravidaName;//孕妇姓名
    /**
     * The upload time is kept as a String in whatever format the sender supplied; nothing here
     * parses it.
     */
    private String uploadTime;//上传时间

    public String getFetalNum() {
        return fetalNum;
    }

    public void setFetalNum(String fetalNum) {
        this.fetalNum = fetalNum;
    }

    public int getMonitorDataState() {
        return monitorDataState;
    }

    public void setMonitorDataState(int monitorDataState) {
        this.monitorDataState = monitorDataState;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMonitorDataId() {
        return monitorDataId;
    }

    public void setMonitorDataId(String monitorDataId) {
        this.monitorDataId = monitorDataId;
    }

    public String getGravidaId() {
        return gravidaId;
    }

    public void setGravidaId(String gravidaId) {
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
