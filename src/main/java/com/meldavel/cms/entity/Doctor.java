package com.meldavel.cms.entity;

/**
 * A doctor of a hospital, as the hospital list and the search wheels show it.
 */
public class Doctor {
    private int id;
    private String name;
    private int hospitalId;

    public Doctor(int id, String name, int hospitalId) {
        this.id = id;
        this.name = name;
        this.hospitalId = hospitalId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    /** The wheel pickers show each doctor by name. */
    @Override
    public String toString() {
        return name;
    }
}
