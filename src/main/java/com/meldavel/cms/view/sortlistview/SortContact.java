package com.meldavel.cms.view.sortlistview;

/**
 * A contact of the contacts list with the letters it sorts and is indexed by ("#" for names that
 * start with no letter).
 */
public class SortContact {
    private MyContactsInfo contact;
    /**
     * SortContactComparator calls startsWith on this, so it has to be set before sorting.
     */
    private String sortLetters;

    public MyContactsInfo getContact() {
        return contact;
    }

    public void setContact(MyContactsInfo contact) {
        this.contact = contact;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
