/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), which no registry serves; written from the
 * app's calls. Finds stickers: each is a file among the app's assets, sticker/<catalog>/<chartlet>.
 */
package com.netease.nim.uikit.business.session.emoji;

public class StickerManager {
    private static final StickerManager INSTANCE = new StickerManager();

    public static StickerManager getInstance() {
        return INSTANCE;
    }

    public String getStickerUri(String catalog, String chartlet) {
        return "file:///android_asset/sticker/" + catalog + "/" + chartlet;
    }
}
