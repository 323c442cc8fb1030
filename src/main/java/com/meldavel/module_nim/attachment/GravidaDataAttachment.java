package com.meldavel.module_nim.attachment;

import com.meldavel.module_nim.bean.CustomMonitorDataMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A message that shares a pregnant woman's monitoring record (MsgViewHolderGravidaData shows it).
 */
public class GravidaDataAttachment implements MsgAttachment {
    /**
     * Gson fills this from the message's "data" object, so the name must stay "data".
     */
    public CustomMonitorDataMessage data;
}
