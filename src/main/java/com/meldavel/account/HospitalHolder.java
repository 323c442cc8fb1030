package com.meldavel.account;

import com.meldavel.storage.GravidaInfo;
import com.meldavel.storage.MyKeyValueStorage;

/**
 * The hospital the doctor works in and the patient (gravida) being looked at, kept in the
 * key-value store under the fields of {@link GravidaInfo}.
 */
public class HospitalHolder {

    private static String key(String field) {
        // A key is GravidaInfo's full class name plus "_" and the field, such as "..._hospitalId".
        return GravidaInfo.class.getName() + "_" + field;
    }

    public static void setHospitalId(int hospitalId) {
        MyKeyValueStorage.get().put(key("hospitalId"), hospitalId, int.class);
    }

    public static void setCurrentHospitalId(int hospitalId) {
        // Writes the same key as setHospitalId, so only one hospital id is ever stored.
        setHospitalId(hospitalId);
    }

    public static int getHospitalId() {
        // Returns 0 until an id is stored. getGravidaId behaves the same way.
        return (Integer) MyKeyValueStorage.get().get(key("hospitalId"), int.class, 0);
    }

    public static void setGravidaId(int gravidaId) {
        MyKeyValueStorage.get().put(key("gravidaId"), gravidaId, int.class);
    }

    public static int getGravidaId() {
        return (Integer) MyKeyValueStorage.get().get(key("gravidaId"), int.class, 0);
    }
}
