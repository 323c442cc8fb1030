/*
 * Callbacks that a monitor main screen implements for navigation, a more-options dialog and
 * switching fragments by index.
 */
package com.meldavel.cms.monitor.listener;

import android.view.View;

public interface IMonitorMainView {
    void toDownloadPage();

    void back();

    void showMoreDialog(View view);

    void showFragment(int index);

    void toGradivaDetailPage();
}
