/*
 * Stand-in for iFlytek's speech SDK (not served): the dictation dialog. It shows a plain prompt; with
 * no speech engine in this stand-in, no result ever reaches the listener.
 */
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;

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
}
