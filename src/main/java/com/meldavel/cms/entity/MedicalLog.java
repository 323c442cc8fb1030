package com.meldavel.cms.entity;

/**
 * One entry of a gravida's medical log: when it was added, the medical history and a remark.
 */
public class MedicalLog {
    /**
     * With no setters, these fields can be set only by reflection, such as a JSON reader.
     */
    private String addTime;
    private String medicalHistory;
    private String remark;

    public String getAddTime() {
        return addTime;
    }

    public String getMedicalHistory() {
        return medicalHistory;
    }

    public String getRemark() {
        return remark;
    }
}
