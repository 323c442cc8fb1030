/*
 * Wraps either a section header string or a Hospital for a sectioned list. isHeader() reports
 * which one, and the fields the chosen constructor skips stay null or false.
 */
package com.meldavel.cms.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class HospitalItem extends JSectionEntity {
    public boolean isHeader;
    public Hospital t;
    public String header;

    public HospitalItem(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public HospitalItem(Hospital hospital) {
        this.t = hospital;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
