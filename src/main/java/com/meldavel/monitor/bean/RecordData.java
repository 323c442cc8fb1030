/*
 * Holds one measurement record of any supported kind, alongside ids and the added and upload
 * times. As the field notes say, value1 and value2 carry different readings depending on the kind,
 * and both are kept as strings.
 */
package com.meldavel.monitor.bean;

import java.io.Serializable;

/**
 * 解析的数据，血压，血糖，心率，血氧，体重.....
 *
 */
public class RecordData implements Serializable {

	/**
	 * Kind codes run from -1 for none up to 6, and 6 is also the value HeartRateDetailLoader
	 * passes to setMonitorType for its chart. No field in this class stores a kind, so the caller
	 * must track which one applies.
	 */
	public static final int TYPE_NONE = -1;
	public static final int TYPE_BLOOD_PRESSURE = 0;
	public static final int TYPE_BLOOD_SUGRA = 1;
    public static final int TYPE_WEIGHT = 2;
    public static final int TYPE_TEMPERATURE = 3;
    public static final int TYPE_OXYGEN = 4;
    public static final int TYPE_SLEEP = 5;
    public static final int TYPE_HEART_RATE = 6;

    /**
     * Blood sugar timing codes run from 1 to 7, numbered apart from the kind codes. A bare 1 could
     * therefore mean either TYPE_BLOOD_SUGRA or BLOOD_SUGER_TYPE_BEFORE_BREAKFAST, and the context
     * must tell which set is meant.
     */
    public static final int BLOOD_SUGER_TYPE_BEFORE_BREAKFAST = 1;
    public static final int BLOOD_SUGER_TYPE_AFTER_BREAKFAST = 2;
    public static final int BLOOD_SUGER_TYPE_BEFORE_LUNCH = 3;
    public static final int BLOOD_SUGER_TYPE_AFTER_LUNCH = 4;
    public static final int BLOOD_SUGER_TYPE_BEFORE_DINNER = 5;
    public static final int BLOOD_SUGER_TYPE_AFTER_DINNER = 6;
    public static final int BLOOD_SUGER_TYPE_TEMPORARY = 7;

    /** 日期标签*/
    private String recordDate;
    /** 是否显示日期头*/
    private boolean dateVisible;

    /** 收缩压，血糖值，体重，心率，血氧*/
    private String value1;
    /** 舒张压， 体温*/
    private String value2;
    /** 监护人ID*/
    private int monitorUserId;
    /** 孕妇id*/
    private int gravidaId;
    /** 记录添加的时间*/
    private String addTime;
    /** 上传日期*/
    private String recordTime;
    /** 记录id*/
    private int monitorRecordId;



    public RecordData() {
	}

	/**
	 * Fills every server field, but leaves recordDate and dateVisible as null and false until
	 * their setters are called.
	 */
	public RecordData(String value1, String value2, int monitorUserId, int gravidaId, String addTime, String recordTime,
					  int monitorRecordId) {
		super();
		this.value1 = value1;
		this.value2 = value2;
		this.monitorUserId = monitorUserId;
		this.gravidaId = gravidaId;
		this.addTime = addTime;
		this.recordTime = recordTime;
		this.monitorRecordId = monitorRecordId;
	}

	/**
	 * Returns whichever primary reading the record's kind uses; nothing in this class parses or
	 * checks it.
	 */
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


    public int getMonitorUserId() {
		return monitorUserId;
	}

	public void setMonitorUserId(int monitorUserId) {
		this.monitorUserId = monitorUserId;
	}

	public int getGravidaId() {
		return gravidaId;
	}

	public void setGravidaId(int gravidaId) {
		this.gravidaId = gravidaId;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public int getMonitorRecordId() {
		return monitorRecordId;
	}

	public void setMonitorRecordId(int monitorRecordId) {
		this.monitorRecordId = monitorRecordId;
	}

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public boolean isDateVisible() {
        return dateVisible;
    }

    public void setDateVisible(boolean dateVisible) {
        this.dateVisible = dateVisible;
    }
}
