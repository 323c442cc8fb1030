/*
 * Service used only to run `PatchUtil.init` with a service context. It stops itself straight after
 * `onCreate`, and `onDestroy` then calls `PatchUtil.release`. Binding returns null.
 */
package com.meldavel.library.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meldavel.framework.util.PatchUtil;

public class PatchService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        PatchUtil.init(this);
        stopSelf(); // 马上停止服务
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        PatchUtil.release(this);
    }
}
