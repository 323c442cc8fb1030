package com.meldavel.module_nim;

import android.app.Application;

import com.meldavel.module_nim.helper.NimInitializer;
import com.coder.zzq.smartshow.core.a;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before NimInitializer.initSdk, keeping this startup order.
        a.a(this);
        NimInitializer.initSdk(this, null);
    }

}
