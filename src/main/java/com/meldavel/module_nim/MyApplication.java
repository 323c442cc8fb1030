package com.meldavel.module_nim;

import android.app.Application;

import com.meldavel.module_nim.helper.NimInitializer;
import com.coder.zzq.smartshow.core.SmartShow;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before NimInitializer.init, keeping this startup order.
        SmartShow.init(this);
        NimInitializer.init(this, null);
    }

}
