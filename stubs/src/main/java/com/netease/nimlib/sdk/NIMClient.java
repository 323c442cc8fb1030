/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves; written from the
 * app's calls. Starts the SDK and hands out its services. There is no server behind it: its state lives in the
 * app's process, from init on.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    private NIMClient() {
    }

    /**
     * Starts the SDK with no messages, no sessions and no subscriptions, and logs in with autoLogin
     * when it is given: the observers hear the outcome on the main thread.
     */
    public static void init(LoginInfo autoLogin) {
        NimCore.INSTANCE.init(autoLogin);
    }

    /**
     * @param service AuthService, AuthServiceObserver, MsgService, MsgServiceObserve,
     *                EventSubscribeService or EventSubscribeServiceObserver
     */
    public static <T> T getService(Class<T> service) {
        return service.cast(NimCore.INSTANCE);
    }
}
