/*
 * Stand-in for the Weibo SDK's WeiboException (in the old SDK; the served core 11.11.1 has none): a
 * request that failed.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }

    public WeiboException(Throwable cause) {
        super(cause);
    }
}
