/*
 * Holds one monitoring record as shown in a list: the record's own data, the pregnant woman it
 * belongs to, replies from the duty doctor and an attending doctor's advice. Two fields, position
 * and isChecked, carry list-selection state rather than record data. Some raw String flags are
 * turned into booleans by their getters. Callers see true only for the exact text "1" and false
 * for anything else, including null.
 */
package com.meldavel.cms.entity;

import java.util.List;

public class GravidaMonitorData {
    /**
     * Set by whoever places the item in an adapter; nothing here keeps it in step when the list is
     * reordered.
     */
    private int position;//适配器中位置
    private boolean isChecked;//选中状态
    private int id;
    private String monitorDate;
    private int timeLong;
    private int grade;
    private String fileName;
    private String handleDate;
    /**
     * readState is an int while handleState and dutyState are Strings; only dutyState has a
     * boolean-returning getter.
     */
    private int readState;
    private String handleState;
    private String dutyState;//值班医生是否处理
    /**
     * Starts at "-1" rather than null, so getMonitorDataState returns null only if null is set
     * explicitly.
     */
    private String monitorDataState = "-1";//孕妇处理后的胎监数据状态
    private int gravidaId;//孕妇Id
    private String gravidaName;//孕妇姓名
    /**
     * An int here, while the same-named field in GravidaSearchResult is a String; values are not
     * converted between them.
     */
    private int gravidaState;//孕妇状态
    private String dueDate;//预产期
    private String hospitalName;//医院名称
    private int fetalNum;//胎儿数量
    private String hiddenState;//隐藏删除状态 0 显示 1隐藏
    /**
     * Null when never set. The getter returns this stored list itself, so changes made through it
     * affect this object.
     */
    private List<MonitorDataReply> dutyReply;//值班医生回复记录
    private DoctorAdvice doctorAdvice;//主任医生建议

    public int getFetalNum() {
        return fetalNum;
    }

    public void setFetalNum(int fetalNum) {
        this.fetalNum = fetalNum;
    }

    public DoctorAdvice getDoctorAdvice() {
        return doctorAdvice;
    }

    public void setDoctorAdvice(DoctorAdvice doctorAdvice) {
        this.doctorAdvice = doctorAdvice;
    }

    public List<MonitorDataReply> getDutyReply() {
        return dutyReply;
    }

    public void setDutyReply(List<MonitorDataReply> dutyReply) {
        this.dutyReply = dutyReply;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMonitorDate() {
        return monitorDate;
    }

    public void setMonitorDate(String monitorDate) {
        this.monitorDate = monitorDate;
    }

    public int getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(int timeLong) {
        this.timeLong = timeLong;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getHandleDate() {
        return handleDate;
    }

    public void setHandleDate(String handleDate) {
        this.handleDate = handleDate;
    }

    public String getHandleState() {
        return handleState;
    }

    public void setHandleState(String handleState) {
        this.handleState = handleState;
    }

    /**
     * Uses "1".equals so that a null dutyState yields false instead of throwing. For example, "1"
     * gives true, while "0" or "true" give false.
     */
    public boolean getDutyState() {
        return "1".equals(dutyState);
    }

    public void setDutyState(String dutyState) {
        this.dutyState = dutyState;
    }

    public String getMonitorDataState() {
        return monitorDataState;
    }

    public void setMonitorDataState(String monitorDataState) {
        this.monitorDataState = monitorDataState;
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

    public int getGravidaState() {
        return gravidaState;
    }

    public void setGravidaState(int gravidaState) {
        this.gravidaState = gravidaState;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    /**
     * Null is checked first because hiddenState.equals would throw on null; only "1" returns true.
     */
    public boolean getHiddenState() {
        if (hiddenState == null) {
            return false;
        }
        return hiddenState.equals("1");
    }

    public void setHiddenState(String hiddenState) {
        this.hiddenState = hiddenState;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }
}
