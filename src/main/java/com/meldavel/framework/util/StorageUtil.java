package com.meldavel.framework.util;

import android.content.Context;
import android.os.Environment;

/**
 * Where the app keeps its own files, such as the logs FileLogger writes and the log upload reads.
 */
public class StorageUtil {

    /**
     * The path under ApplicationInitializer.getCacheDirectory() while external storage is mounted;
     * otherwise the app's internal files folder, without the path.
     */
    public static String getDirectoryPath(Context context, String path) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return context.getFilesDir().toString();
        }
        return ApplicationInitializer.getCacheDirectory() + "/" + path;
    }
}
