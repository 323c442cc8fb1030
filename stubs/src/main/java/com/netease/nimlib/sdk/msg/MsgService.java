/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves; written from the
 * app's calls. Stores, sends and lists messages, and keeps the recent sessions with their unread counts. Sent
 * messages and read sessions go to the IM server; a local message stays on the device.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /** Stores the message as sent by fromAccount, without sending it; one from another account is unread. */
    InvocationFuture<Void> insertLocalMessage(IMMessage message, String fromAccount);

    /** Sends the message (text or location) from the logged-in account to the IM server, and stores it. */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** @return the session's messages, oldest first */
    List<IMMessage> queryMessageList(String sessionId, SessionTypeEnum sessionType);

    /** Removes every message, and the recent sessions too when clearRecent. */
    void clearMsgDatabase(boolean clearRecent);

    void clearUnreadCount(String sessionId, SessionTypeEnum sessionType);

    int getTotalUnreadCount();

    RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType);

    /** @return the recent sessions, latest first */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType, long tag, long time,
                                           boolean saveToDB);

    void updateRecentAndNotify(RecentContact recent);

    /** The parser of the app's own attachments, which custom messages carry as JSON text. */
    void registerCustomAttachmentParser(MsgAttachmentParser parser);
}
