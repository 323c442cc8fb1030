/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves; written from the
 * app's calls. A session in the list of recent ones: its last message, the count of messages received and not
 * yet read, and tags the app sets.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private long tag;
    private long time;
    private int unreadCount;
    private IMMessage lastMessage;

    public RecentContact(String contactId, SessionTypeEnum sessionType, long tag, long time) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.tag = tag;
        this.time = time;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public long getTag() {
        return tag;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    public long getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /** @return the text of the last message, empty when the session has none */
    public String getContent() {
        return lastMessage == null || lastMessage.getContent() == null ? "" : lastMessage.getContent();
    }

    public MsgAttachment getAttachment() {
        return lastMessage == null ? null : lastMessage.getAttachment();
    }

    /** Makes the message the session's last one. */
    public void setLastMessage(IMMessage message) {
        lastMessage = message;
        time = message.getTime();
    }
}
