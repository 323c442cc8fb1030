/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), which no registry serves; written from the
 * app's calls. Draws a text message.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderText extends MsgViewHolderBase {
    protected TextView text;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected void inflateContentView() {
        text = (TextView) findViewById(android.R.id.text1);
    }

    @Override
    protected void bindContentView() {
        // Emoji codes stay plain text here; the kit shows them as images.
        text.setText(message.getContent());
    }
}
