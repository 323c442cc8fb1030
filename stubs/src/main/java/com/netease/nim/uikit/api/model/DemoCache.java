/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), which no registry serves; written from the
 * app's calls. What the app keeps for its IM screens: the logged-in account, and the session to open once the
 * main screen is up.
 */
package com.netease.nim.uikit.api.model;

public class DemoCache {
    private static String account;
    private static String sessionId;
    private static boolean mainTaskLaunching;

    private DemoCache() {
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        DemoCache.sessionId = sessionId;
    }

    public static boolean isMainTaskLaunching() {
        return mainTaskLaunching;
    }

    public static void setMainTaskLaunching(boolean mainTaskLaunching) {
        DemoCache.mainTaskLaunching = mainTaskLaunching;
    }
}
