/*
 * Stand-in for iFlytek's speech SDK (not served): the dictation dialog. It shows a plain prompt. With no
 * speech engine here, what it hears are the words the run gives as the setting speechWords (the system
 * property cms.speechWords, words apart by spaces): shown, it hands them to the listener as one last
 * result and closes. With no words given it recognizes nothing.
 */
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerDialog extends Dialog {
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        TextView prompt = new TextView(context);
        prompt.setText("请开始说话");
        setContentView(prompt);
        if (initListener != null) {
            initListener.onInit(0);
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        String words = System.getProperty("cms.speechWords", "").trim();
        if (words.isEmpty() || listener == null) {
            return;
        }
        // A dictation result as the SDK gives it: {"sn":1,"ls":true,"ws":[{"cw":[{"w":word}]},..]}.
        JSONObject result = new JSONObject();
        try {
            JSONArray ws = new JSONArray();
            for (String word : words.split("\\s+")) {
                ws.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", word))));
            }
            result.put("sn", 1).put("ls", true).put("ws", ws);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        RecognizerDialogListener heard = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            heard.onResult(new RecognizerResult(result.toString()), true);
            dismiss();
        });
    }
}
