/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves; written from the
 * app's calls. Codes of request outcomes.
 */
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    int RES_EXCEPTION = 1000;
}
