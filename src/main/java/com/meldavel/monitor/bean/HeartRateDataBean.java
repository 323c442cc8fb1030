package com.meldavel.monitor.bean;

/**
 * One point of a heart-rate record file: its time ("HH:mm"), heart rate and breath rate.
 */
public class HeartRateDataBean {

    private String time;
    private int heartRate;
    private int breathRate;

    /**
     * The fields are set only here; the bean has no setters.
     */
    public HeartRateDataBean(String time, int heartRate, int breathRate) {
        this.time = time;
        this.heartRate = heartRate;
        this.breathRate = breathRate;
    }

    public String getTime() {
        return time;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getBreathRate() {
        return breathRate;
    }
}
