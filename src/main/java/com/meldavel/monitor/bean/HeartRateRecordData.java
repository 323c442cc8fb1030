/*
 * Holds one heart-rate record as HeartRateDetailLoader parses it with Gson from a next- or
 * previous-record response. The record payload goes in data and the doctor's advice entries go in
 * doctorAdvice.
 */
package com.meldavel.monitor.bean;

import java.io.Serializable;
import java.util.List;

public class HeartRateRecordData implements Serializable {

    private HeartRateHistoryData data;
    private List<MonitorDetailAdviceBean> doctorAdvice;


    public HeartRateHistoryData getData() {
        return data;
    }

    public void setData(HeartRateHistoryData data) {
        this.data = data;
    }

    public List<MonitorDetailAdviceBean> getDoctorAdvice() {
        return doctorAdvice;
    }

    public void setDoctorAdvice(List<MonitorDetailAdviceBean> doctorAdvice) {
        this.doctorAdvice = doctorAdvice;
    }
}
