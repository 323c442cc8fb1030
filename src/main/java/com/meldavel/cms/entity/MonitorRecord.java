/*
 * Holds one monitoring reading: a type code, up to two values kept as strings, a record time and
 * an add time as strings, and the gravida and monitor-user ids it belongs to; every field has a
 * plain getter and setter.
 */
package com.meldavel.cms.entity;

public class MonitorRecord {

    public static final int TYPE_BLOOD_PRESSURE = 0;    //血压
    public static final int TYPE_BLOOD_SUGRA = 1;       //血糖
    public static final int TYPE_WEIGHT = 2;            //体重
    public static final int TYPE_TEMPERATURE = 3;       //体温
    public static final int TYPE_OXYGEN = 4;            //血氧
    public static final int TYPE_SLEEP = 5;             //睡眠
    public static final int TYPE_HEART_RATE = 6;        //心率
    /**
     * TYPE_ALL is -1, outside the 0 to 6 range of the single types, so it can stand for every type
     * without clashing with a real code.
     */
    public static final int TYPE_ALL = -1;              //全部


    /**
     * Expected to hold one of the TYPE_ constants, but the setter accepts any int without checking
     * it.
     */
    private int monitorType;
    private int monitorRecordId;
    /**
     * Both values stay unparsed strings; nothing here says which types fill value2.
     */
    private String value1;
    private String value2;
    private String recordTime;
    private String addTime;
    private int gravidaId;
    private int monitorUserId;

    public int getMonitorType() {
        return monitorType;
    }

    public void setMonitorType(int monitorType) {
        this.monitorType = monitorType;
    }

    public int getMonitorRecordId() {
        return monitorRecordId;
    }

    public void setMonitorRecordId(int monitorRecordId) {
        this.monitorRecordId = monitorRecordId;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getGravidaId() {
        return gravidaId;
    }

    public void setGravidaId(int gravidaId) {
        this.gravidaId = gravidaId;
    }

    public int getMonitorUserId() {
        return monitorUserId;
    }

    public void setMonitorUserId(int monitorUserId) {
        this.monitorUserId = monitorUserId;
    }
}
