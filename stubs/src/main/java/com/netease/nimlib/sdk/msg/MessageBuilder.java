/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves; written from the
 * app's calls. Makes messages to send or store.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {
    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new IMMessage(sessionId, sessionType, text);
    }

    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum sessionType, double latitude,
                                                  double longitude, String address) {
        IMMessage message = new IMMessage(sessionId, sessionType, address);
        message.setAttachment(new LocationAttachment(latitude, longitude, address));
        return message;
    }
}
