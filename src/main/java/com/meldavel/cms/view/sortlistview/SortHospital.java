package com.meldavel.cms.view.sortlistview;

import com.meldavel.cms.entity.Hospital;

/**
 * A hospital of the hospital pickers with the letters it sorts and is indexed by ("#" for names
 * that start with no letter).
 */
public class SortHospital {
    private Hospital hospital;
    /**
     * SortHospitalComparator calls startsWith on this, so it has to be set before sorting; the
     * letter lookup skips a null.
     */
    private String sortLetters;

    public Hospital getHospital() {
        return hospital;
    }

    public void setHospital(Hospital hospital) {
        this.hospital = hospital;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
