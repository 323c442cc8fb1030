/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), which no registry serves; written from the
 * app's calls. Draws one kind of message: its content layout, on the left for a message received from the
 * session's account and on the right for one sent, on the background the holder gives for each side.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    /** The row. */
    protected View view;
    protected IMMessage message;
    private View content;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    /** Finds the views of the content, once it is inflated. */
    protected abstract void inflateContentView();

    /** Shows the message in the content. */
    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    /** @return the background of a received message, 0 for none */
    protected int leftBackground() {
        return 0;
    }

    /** @return the background of a sent message, 0 for none */
    protected int rightBackground() {
        return 0;
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * Only the content is drawn here; the kit's row also shows the sender's avatar and the
     * message's state.
     */
    public View create(ViewGroup parent) {
        context = parent.getContext();
        FrameLayout row = new FrameLayout(context);
        content = LayoutInflater.from(context).inflate(getContentResId(), row, false);
        content.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        content.setOnClickListener(v -> onItemClick());
        row.addView(content);
        view = row;
        inflateContentView();
        return row;
    }

    public void bind(IMMessage message) {
        this.message = message;
        boolean received = message.getSessionId().equals(message.getFromAccount());
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = received ? Gravity.START : Gravity.END;
        content.requestLayout();
        int background = received ? leftBackground() : rightBackground();
        content.setBackgroundResource(background);
        bindContentView();
    }
}
