package com.meldavel.module_nim.bean;

import android.app.Activity;
import android.os.Bundle;

/**
 * Asks, over EventBus, to open a pregnant woman's monitoring record: from which screen, with which
 * record (MsgViewHolderGravidaData fills it).
 */
public class StartGravidaData {
    /**
     * A receiver of the event opens the record from this screen, with the record's details in the
     * bundle.
     */
    private Activity activity;
    private Bundle bundle;

    public Activity getActivity() {
        return activity;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
