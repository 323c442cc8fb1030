/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves; written from the
 * app's calls. Makes the app's own kind of attachment from the JSON text a custom message carries.
 */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    /** @return the attachment, or null when the text is of no kind the app knows */
    MsgAttachment parse(String attach);
}
