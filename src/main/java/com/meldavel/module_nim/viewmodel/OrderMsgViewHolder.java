/*
 * Chat-list view holder for custom order messages. It inflates an item layout, and on each bind it
 * parses the attachment's data string as JSON and shows its "message" value in the multi-line text
 * view. Bubble backgrounds on both sides are transparent.
 */
package com.meldavel.module_nim.viewmodel;

import com.meldavel.framework.view.MyMultiLineTextView;
import com.meldavel.module_nim.R;
import com.meldavel.module_nim.attachment.OrderMsgAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderMsgViewHolder extends MsgViewHolderBase {
    MyMultiLineTextView contentText;

    @Override
    protected int getContentResId() {
        return R.layout.layout_order_msg_item;
    }

    @Override
    protected void inflateContentView() {
        contentText = (MyMultiLineTextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void bindContentView() {
        // This cast throws ClassCastException unless the message carries an OrderMsgAttachment.
        OrderMsgAttachment attachment = (OrderMsgAttachment) message.getAttachment();

        try {
            JSONObject jsonObject = new JSONObject(attachment.getData());

            // If the key is absent or the JSON fails to parse, the text is left as it was.
            if (jsonObject.has("message")) {
                contentText.setText(jsonObject.getString("message"));
            }
        } catch (JSONException e) {
        }
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    protected OrderMsgViewHolder() {
        super(null);
    }
}
