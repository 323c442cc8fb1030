/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), which no registry serves; written from the
 * app's calls. What the list of recent sessions tells the app, and asks it.
 */
package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentContactsCallback {
    void onRecentContactsLoaded();

    void onUnreadCountChange(int unreadCount);

    void onItemClick(RecentContact recent);

    /** @return the text to show for the attachment of a session's last message, or null */
    String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment);

    /** @return the text to show for a session whose last message is a tip, or null */
    String getDigestOfTipMsg(RecentContact recent);
}
