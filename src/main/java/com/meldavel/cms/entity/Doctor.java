package com.meldavel.cms.entity;

import com.meldavel.framework.util.PinyinUtil;

/**
 * A doctor of a hospital, as the hospital list and the search wheels show it. Doctors sort by the
 * pinyin initial of their names, A to Z, with "#" (no letter) last.
 */
public class Doctor implements Comparable<Doctor> {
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

    @Override
    public int compareTo(Doctor other) {
        // Only initials are compared, so doctors sharing a letter compare equal. A stable sort
        // keeps them in input order.
        String l1 = PinyinUtil.getInitial(name);
        String l2 = PinyinUtil.getInitial(other.name);
        // When exactly one initial is "#", that doctor sorts after the other.
        if (l1.equals("#") != l2.equals("#")) {
            return l1.equals("#") ? 1 : -1;
        }
        return l1.compareTo(l2);
    }

    /** The wheel pickers show each doctor by name. */
    @Override
    public String toString() {
        return name;
    }
}
