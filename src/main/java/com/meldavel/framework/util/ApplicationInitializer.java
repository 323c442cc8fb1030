/*
 * Keeps the Application passed to init in a static field and uses it to choose a cache directory:
 * the app's external cache directory above Android 9 (API 28), otherwise the external storage
 * root. getCacheDirectory throws until init has run.
 */
package com.meldavel.framework.util;

import android.app.Application;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class ApplicationInitializer {

    public static void init(Application application) {
        ApplicationInitializer.application = application;
    }

    private static Application application;

    /**
     * Every lookup calls this first, so init must run before getCacheDirectory;
     * otherwise an IllegalArgumentException is thrown.
     */
    private static void checkInitialized() {
        if (application == null) {
            throw new IllegalArgumentException("请在Application初始化AndroidQAdapterUtil");
        }
    }

    public static File getCacheDirectory() {
        checkInitialized();

        // Example: API 28 gets the storage root, while API 29 gets getExternalCacheDir, which may
        // be null.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P) {
            return application.getExternalCacheDir();
        }
        return Environment.getExternalStorageDirectory();
    }
}
