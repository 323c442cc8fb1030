/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), which no registry serves; written from the
 * app's calls. Helpers of the kit.
 */
package com.netease.nim.uikit.common;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public class CommonUtil {
    private CommonUtil() {
    }

    /** Adds the tag bits to the recent session's tag. */
    public static void addTag(RecentContact recent, long tag) {
        recent.setTag(recent.getTag() | tag);
    }
}
