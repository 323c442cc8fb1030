package com.meldavel.cms.entity;

import java.util.List;

/**
 * The symptoms a gravida reported for a monitor record.
 */
public class SymptomRecord {
    /**
     * No setter and no initializer, so data stays null unless a reader fills it; check before
     * looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One reported symptom, with the time it was added and a remark. */
    public static class DataBean {
        private String addTime;
        private String symptom;
        private String remark;

        public String getAddTime() {
            return addTime;
        }

        public String getSymptom() {
            return symptom;
        }

        public String getRemark() {
            return remark;
        }
    }
}
