package com.meldavel.cms.entity;

/**
 * A gravida of the fetal-monitor list: her id and name.
 */
public class FetalGravida {
    /**
     * With no constructor or setters, id stays 0 and name null unless filled from outside the
     * class.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
