package com.meldavel.cms.entity;

import java.util.List;

/**
 * A hospital with its doctors (from the server's configuration, kept in the Hospital table).
 */
public class Hospital {
    private int id;
    private String name;
    private List<Doctor> doctors;

    public Hospital(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The constructor never sets doctors, so this returns null unless the field is filled
     * elsewhere.
     */
    public List<Doctor> getDoctors() {
        return doctors;
    }

    @Override
    public String toString() {
        return name;
    }
}
