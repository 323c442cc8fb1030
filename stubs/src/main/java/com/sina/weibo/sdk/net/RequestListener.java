/* Stand-in for the old Weibo SDK's RequestListener (the served core 11.11.1 has none). */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
