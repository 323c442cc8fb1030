package com.meldavel.module_nim.attachment;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes the app's own attachments from the JSON text of a custom message, {"type": kind, "data": {..}}:
 * kind 1 shares a monitoring record (GravidaDataAttachment).
 */
public class CustomAttachParser implements MsgAttachmentParser {
    public static final int TYPE_GRAVIDA_DATA = 1;

    @Override
    public MsgAttachment parse(String attach) {
        try {
            // Only kind 1 is known; any other kind, or no "type" at all (optInt gives 0), returns
            // null.
            if (new JSONObject(attach).optInt("type") == TYPE_GRAVIDA_DATA) {
                // Gson fills only the data field from "data"; "type" has no field and is dropped.
                return new Gson().fromJson(attach, GravidaDataAttachment.class);
            }
        } catch (JSONException e) {
            // Not the JSON of an attachment: the message shows as text.
        }
        return null;
    }
}
