package com.meldavel.cms.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A list entry for a sectioned adapter. It is either a header with a title or an item that wraps
 * one Hospital.
 */
public class HospitalItem extends SectionEntity<Hospital> {

    public HospitalItem(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public HospitalItem(Hospital hospital) {
        super(hospital);
    }
}
