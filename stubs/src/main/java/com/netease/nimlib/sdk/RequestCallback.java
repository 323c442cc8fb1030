/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves; written from the
 * app's calls. The outcome of a request, told on the main thread.
 */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
