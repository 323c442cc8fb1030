package com.meldavel.cms.view.sortlistview;

import com.meldavel.cms.entity.Gravida;

import java.util.Comparator;

/**
 * Orders gravidas by the letter of their name, A to Z, with '#' (no letter) after every letter.
 */
public class GravidaComparator implements Comparator<Gravida> {

    @Override
    public int compare(Gravida o1, Gravida o2) {
        boolean other1 = o1.getLetter() == '#';
        boolean other2 = o2.getLetter() == '#';
        // Only one side is '#': that one goes last, whatever letter the other has.
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        // Two '#' entries compare equal; letters compare by char value, so lower case comes after
        // every upper case letter.
        return Character.compare(o1.getLetter(), o2.getLetter());
    }
}
