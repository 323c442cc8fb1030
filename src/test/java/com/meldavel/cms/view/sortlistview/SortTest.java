package com.meldavel.cms.view.sortlistview;

import static org.junit.Assert.assertEquals;

import com.meldavel.cms.entity.Doctor;
import com.meldavel.cms.entity.Gravida;
import com.meldavel.cms.entity.Hospital;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The orders of the alphabet-indexed lists: A to Z, names with no letter ("#") last. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SortTest {

    /**
     * The sort letters are set directly and are not derived from the name.
     */
    private static SortHospital hospital(int id, String name, String letters) {
        SortHospital sortHospital = new SortHospital();
        sortHospital.setHospital(new Hospital(id, name));
        sortHospital.setSortLetters(letters);
        return sortHospital;
    }

    @Test
    public void hospitalPickerIsSortedAndIndexedByLetter() {
        List<SortHospital> list = new ArrayList<>(Arrays.asList(hospital(1, "1号医院", "#"), hospital(2, "北京医院", "B"),
                hospital(3, "安徽医院", "A"), hospital(4, "2号医院", "#")));
        // "#" sorts after every letter. Collections.sort is stable, so the two "#" hospitals keep
        // their list order: 1, then 4.
        Collections.sort(list, new SortHospitalComparator());
        assertEquals(Arrays.asList(3, 2, 1, 4), Arrays.asList(list.get(0).getHospital().getId(),
                list.get(1).getHospital().getId(), list.get(2).getHospital().getId(), list.get(3).getHospital().getId()));

        SortAdapter adapter = new SortAdapter(RuntimeEnvironment.getApplication(), list);
        // The adapter returns the first position whose letter matches, and -1 when no entry has
        // it.
        assertEquals(1, adapter.getPositionForAlphabet('B'));
        assertEquals(2, adapter.getPositionForAlphabet('#'));
        assertEquals(-1, adapter.getPositionForAlphabet('C'));
        // updateListView replaces the adapter's data. Positions then count in the new list, which
        // holds only hospital 2 ("B").
        adapter.updateListView(list.subList(1, 2));
        assertEquals(0, adapter.getPositionForAlphabet('B'));
    }

    @Test
    public void gravidasAndDoctorsSortByLetter() {
        List<Gravida> gravidas = new ArrayList<>();
        for (char letter : new char[]{'Z', '#', 'L'}) {
            Gravida gravida = new Gravida();
            gravida.setLetter(letter);
            gravidas.add(gravida);
        }
        Collections.sort(gravidas, new GravidaComparator());
        // '#' goes last even though its char code is below 'L'.
        assertEquals("LZ#", "" + gravidas.get(0).getLetter() + gravidas.get(1).getLetter() + gravidas.get(2).getLetter());

        List<Doctor> doctors = new ArrayList<>(Arrays.asList(new Doctor(1, "王医生", 3), new Doctor(2, "1号医生", 3),
                new Doctor(3, "李医生", 3)));
        // This is Doctor's natural order. 李 (L) comes before 王 (W), and the name starting with a
        // digit goes last.
        Collections.sort(doctors);
        assertEquals("李医生", doctors.get(0).getName());
        assertEquals("王医生", doctors.get(1).getName());
        assertEquals("1号医生", doctors.get(2).getName());
    }
}
