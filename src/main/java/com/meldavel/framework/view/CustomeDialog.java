/*
 * Dialog whose content is set in onCreate from either a view or a layout resource given to the
 * constructor, optionally with a theme.
 */
package com.meldavel.framework.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 自定义对话框
 */
public class CustomeDialog extends Dialog {
    private Context mContext;
    private View mView;
    private int mLayoutRes;// 布局文件id
    public CustomeDialog(Context context) {
        super(context);
        mContext = context;
    }
    public CustomeDialog(Context context, int res) {
        super(context);
        mContext = context;
        mLayoutRes = res;
        mView = null;
    }
    public CustomeDialog(Context context, View view) {
        super(context);
        mContext = context;
        mLayoutRes = 0;
        mView = view;
    }
    public CustomeDialog(Context context, int theme, int res) {
        super(context, theme);
        mContext = context;
        mLayoutRes = res;
        mView = null;
    }
    public CustomeDialog(Context context, int theme, View view) {
        super(context, theme);
        mContext = context;
        mLayoutRes = 0;
        mView = view;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A supplied view wins over a layout id, and a layout id is used only when positive. With
        // neither, as with the context-only constructor, no content view is applied here.
        if (mView != null) {
            setContentView(mView);
        }else if (mLayoutRes > 0) {
            setContentView(mLayoutRes);
        }
    }

}
