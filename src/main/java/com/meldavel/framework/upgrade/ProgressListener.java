package com.meldavel.framework.upgrade;

import java.io.File;

/**
 * Progress of an upgrade download, delivered by UpgradeDownloader on the UI thread.
 */
public interface ProgressListener {
    /** progress: 0 to 100 percent. */
    void progress(int progress);

    void onSuccess(File file);

    void onPaused(int progress);

    void onFailed(int code);
}
