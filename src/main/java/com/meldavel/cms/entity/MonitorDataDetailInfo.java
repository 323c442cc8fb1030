/*
 * Holds the details of one monitoring record: duty state, record state, a result, a grade, content
 * text, and handling date and state, all set and read through plain accessors.
 */
package com.meldavel.cms.entity;

public class MonitorDataDetailInfo {

    /**
     * Kept as the raw String; unlike GravidaMonitorData, no getter turns it into a boolean.
     */
    private String dutyState;
    /**
     * An int here, whereas GravidaMonitorData keeps monitorDataState as a String, so values must
     * be converted when moving between them.
     */
    private int monitorDataState;
    private int result;
    private int grade;
    private String content;
    private String handleDate;
    private String handleState;

    public void setDutyState(String dutyState) {
        this.dutyState = dutyState;
    }

    public void setMonitorDataState(int monitorDataState) {
        this.monitorDataState = monitorDataState;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHandleDate(String handleDate) {
        this.handleDate = handleDate;
    }

    public void setHandleState(String handleState) {
        this.handleState = handleState;
    }

    public String getDutyState() {
        return dutyState;
    }

    public int getResult() {
        return result;
    }

    public int getGrade() {
        return grade;
    }

    public String getContent() {
        return content;
    }

    public String getHandleDate() {
        return handleDate;
    }

    public String getHandleState() {
        return handleState;
    }

    public int getMonitorDataState() {
        return monitorDataState;
    }
}
