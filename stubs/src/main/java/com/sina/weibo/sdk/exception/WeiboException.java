/* Stand-in for the Weibo SDK's WeiboException (of its older versions): a request that failed. */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }

    public WeiboException(Throwable cause) {
        super(cause);
    }
}
