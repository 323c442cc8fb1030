/*
 * Shows a chat message whose attachment is a GravidaDataAttachment. inflateContentView caches two
 * text views, and bindContentView fills them from the attachment's record. A click copies the
 * record's fields into a Bundle and posts it on the default EventBus as an NIMEvent with code 3
 * for whichever subscriber handles that code. Both methods cast message.getAttachment() directly,
 * so the holder expects only messages carrying this attachment type.
 */
package com.meldavel.module_nim.viewholdeer;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.meldavel.library.bean.NIMEvent;
import com.meldavel.module_nim.R;
import com.meldavel.module_nim.attachment.GravidaDataAttachment;
import com.meldavel.module_nim.bean.StartGravidaData;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import org.greenrobot.eventbus.EventBus;

public class MsgViewHolderGravidaData extends MsgViewHolderBase{

    TextView tv_gravidaName;
    TextView tv_title;

    public MsgViewHolderGravidaData(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_gravida_data;
    }

    @Override
    protected void inflateContentView() {
        tv_gravidaName = (TextView) findViewById(R.id.tv_gravidaName);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void onItemClick() {
        // The base class's click handling runs first, and then the event is posted.
        super.onItemClick();
        StartGravidaData gravidaData = new StartGravidaData();
        GravidaDataAttachment attachment = (GravidaDataAttachment) message.getAttachment();
        // The adapter's context is cast to Activity. A non-Activity context throws
        // ClassCastException before anything is posted.
        gravidaData.setActivity((Activity) context);
        Bundle bundle = new Bundle();
        bundle.putString("monitorTime", attachment.data.getUploadTime());
        // The ids arrive as strings and are parsed here. For example "1024" becomes 1024, while
        // null or non-numeric text throws NumberFormatException and no event is posted.
        bundle.putInt("monitorDataId", Integer.parseInt(attachment.data.getMonitorDataId()));
        bundle.putInt("gravidaId", Integer.parseInt(attachment.data.getGravidaId()));
        bundle.putString("fileName", attachment.data.getFileName());
        bundle.putInt("monitorDataState", attachment.data.getMonitorDataState());
        String fetal_num = attachment.data.getFetalNum();
        // fetalNum is optional. A null or empty string leaves the key out of the Bundle instead of
        // failing in parseInt.
        if (!TextUtils.isEmpty(fetal_num)){
            bundle.putInt("fetalNum", Integer.parseInt(fetal_num));
        }
        gravidaData.setBundle(bundle);

        //跳转到孕妇数据查看界面
        EventBus.getDefault().post(new NIMEvent<StartGravidaData>(3, gravidaData));
    }

    @Override
    protected void bindContentView() {
        GravidaDataAttachment attachment = (GravidaDataAttachment) message.getAttachment();
        tv_title.setText("监护数据:" + attachment.data.getMonitorDataId());
        // The text spans two lines. For example name "A", id "12" and time "T" produce "A(12)\nT".
        tv_gravidaName.setText(attachment.data.getGravidaName() + "(" + attachment.data.getGravidaId() + ")" + "\n" + attachment.data.getUploadTime());
    }

    @Override
    protected int leftBackground() {
        // Both sides use the uikit's style2 bubble backgrounds instead of the defaults.
        return NimUIKit.leftBackgroundRes_style2;
    }

    @Override
    protected int rightBackground() {
        return NimUIKit.rightBackgroundRes_style2;
    }
}
