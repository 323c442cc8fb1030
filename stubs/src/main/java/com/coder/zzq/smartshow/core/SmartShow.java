/*
 * Stand-in for the SmartShow toast library (com.coder.zzq:smartshow), which no registry serves.
 * Only the member the app calls: init, which keeps the application for later toasts.
 */
package com.coder.zzq.smartshow.core;

import android.app.Application;

public final class SmartShow {
    private static Application application;

    private SmartShow() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
