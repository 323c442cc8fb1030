package com.meldavel.module_nim.bean;

/**
 * A hospital of a dealer, as hospital/GetList returns it.
 */
public class HospitalListResponse {
    /**
     * The only field read; the hospital list shows nothing but this name.
     */
    private String hospitalName;

    public String getHospitalName() {
        return hospitalName;
    }
}
