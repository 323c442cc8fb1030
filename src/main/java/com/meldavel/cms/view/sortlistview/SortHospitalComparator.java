package com.meldavel.cms.view.sortlistview;

import java.util.Comparator;

/**
 * Orders hospitals by their sort letters, A to Z, with "#" (no letter) after every letter.
 */
public class SortHospitalComparator implements Comparator<SortHospital> {

    @Override
    public int compare(SortHospital o1, SortHospital o2) {
        boolean other1 = o1.getSortLetters().startsWith("#");
        boolean other2 = o2.getSortLetters().startsWith("#");
        if (other1 != other2) {
            // Only one side starts with "#": that one goes last.
            return other1 ? 1 : -1;
        }
        // Otherwise plain String order, upper case before lower case.
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
