package com.meldavel.cms.business.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板工具类
 */
public class ClipboardUtil
{
    /**
     * Puts the text on the system clipboard as plain text, replacing what was there.
     */
    public static void copyToClipboard(Context context, String text)
    {
        // The cast holds because CLIPBOARD_SERVICE returns a ClipboardManager.
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries no label, only the text.
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
