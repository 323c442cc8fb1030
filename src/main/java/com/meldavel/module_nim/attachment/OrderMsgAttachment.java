package com.meldavel.module_nim.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * An order message: its JSON data, whose "message" is the text shown (OrderMsgViewHolder).
 */
public class OrderMsgAttachment implements MsgAttachment {
    /**
     * Kept as raw JSON text; whoever shows it parses out "message".
     */
    private String data;

    public String getData() {
        return data;
    }
}
