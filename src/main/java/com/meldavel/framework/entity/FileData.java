/*
 * Plain holder for one recorded monitoring file: its duration, a date string, the raw data bytes
 * and a sampling rate, filled in by constructors or setters.
 */
package com.meldavel.framework.entity;

import java.util.List;

/**
 * @desc 胎心数据
 */
public final class FileData {

    //计时长度
    private int mTimeLong;

    //日期
    private String mMonitorDate;

    //胎心数据数组
    private List<Byte> mMonitorData;

    //采样率
    private int mSamplingRate;

    public int getSamplingRate() {
        return mSamplingRate;
    }

    public void setSamplingRate(int mSamplingRate) {
        this.mSamplingRate = mSamplingRate;
    }

    public int getTimeLong() {
        return mTimeLong;
    }

    public void setTimeLong(int mTimeLong) {
        this.mTimeLong = mTimeLong;
    }

    public String getMonitorDate() {
        return mMonitorDate;
    }

    public void setMonitorDate(String mMonitorDate) {
        this.mMonitorDate = mMonitorDate;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<Byte> getMonitorData() {
        return mMonitorData;
    }

    /**
     * Stores the caller's list by reference, without copying it.
     */
    public void setMonitorData(List<Byte> mMonitorData) {
        this.mMonitorData = mMonitorData;
    }

    public FileData() {
    }

    /**
     * The sampling rate stays 0 with this constructor, so code that reads it must handle 0.
     */
    public FileData(int mTimeLong, String mMonitorDate, List<Byte> mMonitorData) {
        this.mTimeLong = mTimeLong;
        this.mMonitorDate = mMonitorDate;
        this.mMonitorData = mMonitorData;
    }

    public FileData(int mTimeLong, String mMonitorDate, List<Byte> mMonitorData, int mSamplingRate) {
        this.mTimeLong = mTimeLong;
        this.mMonitorDate = mMonitorDate;
        this.mMonitorData = mMonitorData;
        this.mSamplingRate = mSamplingRate;
    }

}
