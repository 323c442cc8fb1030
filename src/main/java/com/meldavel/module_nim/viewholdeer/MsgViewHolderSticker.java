/*
 * Shows a sticker message as an image. bindContentView takes the catalog and chartlet from the
 * StickerAttachment, asks StickerManager for their URI, and has Glide load it into the ImageView
 * cached by inflateContentView.
 */
package com.meldavel.module_nim.viewholdeer;

import android.widget.ImageView;

import com.meldavel.framework.log.Logger;
import com.meldavel.module_nim.R;
import com.meldavel.module_nim.attachment.StickerAttachment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.business.session.emoji.StickerManager;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 贴图消息展示ViewHolder
 */
public class MsgViewHolderSticker extends MsgViewHolderBase {

    private ImageView mImageView;

    public MsgViewHolderSticker(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_sticker;

    }

    @Override
    protected void inflateContentView() {
        // The lookup goes through the base class's root view.
        mImageView = (ImageView) view.findViewById(R.id.iv_sticker);
    }

    @Override
    protected void bindContentView() {
        StickerAttachment attachment = (StickerAttachment) message.getAttachment();
        // When data is null, only a log line is written and no load starts, so the image view
        // keeps whatever it showed before.
        if (attachment.data != null) {
            Glide.with(context)
                    .load(StickerManager.getInstance().getStickerUri(attachment.data.getCatalog(), attachment.data.getChartlet()))
                    .apply(new RequestOptions().error(com.netease.nim.uikit.R.drawable.nim_default_img_failed).diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(mImageView);
        } else {
            Logger.log("attachment.data is null!!!");
        }
    }

    @Override
    protected int leftBackground() {
        // Transparent backgrounds on both sides let the sticker show without a bubble behind it.
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }
}
