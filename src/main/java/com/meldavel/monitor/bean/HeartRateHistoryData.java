package com.meldavel.monitor.bean;

import java.io.Serializable;

/**
 * One heart-rate record as the server sends it (filled in by Gson): its rates, calorie use (times 100),
 * start and stop times ("yyyy-MM-dd HH:mm:ss"), day and the name of its data file.
 */
public class HeartRateHistoryData implements Serializable {

    /**
     * Field names must match the server's keys, since Gson fills them by name. Being Serializable,
     * a record can be put in an Intent or Bundle.
     */
    private int monitorRecordId;
    private int maxHeartRate;
    private int minHeartRate;
    private int maxBreathRate;
    private int minBreathRate;
    /**
     * Stored times 100: 1234 stands for 12.34.
     */
    private int calorieConsume;
    private String startRecordTime;
    private String stopRecordTime;
    private String addDate;
    private String fileName;

    public int getMonitorRecordId() {
        return monitorRecordId;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    public int getMaxBreathRate() {
        return maxBreathRate;
    }

    public int getMinBreathRate() {
        return minBreathRate;
    }

    public int getCalorieConsume() {
        return calorieConsume;
    }

    public String getStartRecordTime() {
        return startRecordTime;
    }

    public String getStopRecordTime() {
        return stopRecordTime;
    }

    public String getAddDate() {
        return addDate;
    }

    public String getFileName() {
        return fileName;
    }
}
