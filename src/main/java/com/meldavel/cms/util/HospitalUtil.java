package com.meldavel.cms.util;

import android.content.Context;
import android.os.Bundle;

import com.meldavel.account.RoleManager;
import com.meldavel.cms.business.util.ConfigStringUtils;
import com.meldavel.cms.db.DoctorDao;
import com.meldavel.cms.db.HospitalDao;
import com.meldavel.cms.db.UserCacheDao;
import com.meldavel.cms.entity.CacheUser;
import com.meldavel.cms.entity.Hospital;

import java.util.List;

/**
 * The hospitals of the server's configuration, and the login form's data for going back to login.
 */
public class HospitalUtil {

    /**
     * Replaces the stored hospitals and their doctors with the given list; null keeps what is stored.
     */
    public static void saveHospitals(List<Hospital> hospitals) {
        if (hospitals == null) {
            return;
        }
        HospitalDao hospitalDao = new HospitalDao();
        // Cleared first so hospitals no longer sent are dropped; if the save below fails, the
        // table stays empty.
        hospitalDao.clearHospitals();
        // Doctors are saved only when the hospitals were saved, each under its hospital's id.
        if (hospitalDao.saveHospitals(hospitals)) {
            for (Hospital hospital : hospitals) {
                // getDoctors can be null, since the Hospital constructor never sets it.
                new DoctorDao().saveDoctors(hospital.getDoctors(), hospital.getId());
            }
        }
    }

    /**
     * The account, plain password and user type of the logged-in user's cached login, for
     * MyLoginFragment to fill in; empty when nothing is cached.
     */
    public static Bundle getLoginData(Context context) {
        Bundle data = new Bundle();
        int userType = RoleManager.getUserType();
        // The cache is keyed by user number and type together; no matching entry gives an empty
        // bundle.
        CacheUser cacheUser = new UserCacheDao().findUser(RoleManager.getUserNo(), userType);
        if (cacheUser != null) {
            data.putString("account", cacheUser.getAccount());
            // The cache holds the password in stored form; loadAltValue turns it back into plain
            // text for the form.
            data.putString("password", ConfigStringUtils.loadAltValue(context, cacheUser.getPassword()));
            data.putInt("userType", userType);
        }
        return data;
    }
}
