package com.meldavel.module_nim.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

/**
 * A sticker message: which sticker of which catalog (MsgViewHolderSticker shows it).
 */
public class StickerAttachment implements MsgAttachment {
    /**
     * Filled from the message's data; catalog and chartlet together pick one sticker.
     */
    public Sticker data;

    public static class Sticker implements Serializable {
        private String catalog;
        private String chartlet;

        public String getCatalog() {
            return catalog;
        }

        public String getChartlet() {
            return chartlet;
        }
    }
}
