/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves; written from the
 * app's calls. Starts the SDK and hands out its services. Its server is the IM part of the server stand-in,
 * at the setting imServerUrl of the app's api.properties (a path is taken on baseUrl's server; the system
 * property "cms.&lt;name&gt;" replaces a value).
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    private NIMClient() {
    }

    /**
     * Starts the SDK with no messages, no sessions and no subscriptions, and logs in with autoLogin
     * when it is given: the observers hear the outcome on the main thread.
     */
    public static void init(Context context, LoginInfo autoLogin) {
        NimCore.INSTANCE.init(context, autoLogin);
    }

    /**
     * @param service AuthService, AuthServiceObserver, MsgService, MsgServiceObserve,
     *                EventSubscribeService or EventSubscribeServiceObserver
     */
    public static <T> T getService(Class<T> service) {
        // Any other service throws ClassCastException here; the SDK serves many more.
        return service.cast(NimCore.INSTANCE);
    }
}
