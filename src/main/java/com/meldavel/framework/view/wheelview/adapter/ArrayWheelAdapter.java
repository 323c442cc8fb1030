package com.meldavel.framework.view.wheelview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows each item as its String.valueOf text, centered on one line. The wheel sets the colors and
 * sizes of the rows.
 */
public class ArrayWheelAdapter<T> extends BaseWheelAdapter<T> {

    private final Context mContext;

    public ArrayWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        textView.setText(String.valueOf(mList.get(position)));
        return textView;
    }
}
