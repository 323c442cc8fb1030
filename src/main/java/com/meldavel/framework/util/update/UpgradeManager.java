/*
 * Declares only a nested listener, through which an upgrade flow reports its start, download
 * progress, pauses, completion and version details.
 */
package com.meldavel.framework.util.update;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class UpgradeManager {
    public interface IUpgradeListener {
        // 开始更新
        void startUpgrade();

        // 正在下载
        void downloading(int progress);

        // 下载暂停
        void downloadPause(boolean isFinish);

        // 更新完成
        void upgradeFinished();

        // 版本信息
        void versionInfo(VersionInfo info);
    }

}
