/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves; written from the
 * app's calls. The state of the login session.
 */
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINING, LOGINED,
    /** The token given for the automatic login at start was refused. */
    PWD_ERROR;

    /**
     * @return whether the SDK stopped logging in by itself, so that only a new login gets online again
     */
    public boolean wontAutoLoginForever() {
        return this == PWD_ERROR;
    }
}
