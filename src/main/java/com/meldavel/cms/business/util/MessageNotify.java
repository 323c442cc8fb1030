/*
 * Shows a cover panel with call, SMS, message, talk and cancel buttons, and reports taps to one
 * OnMesageNotifyListener. The panel is inflated and wired on the first show() and reused later.
 * Every show() resets the message button to visible and the SMS button to hidden. The four action
 * buttons act only when a listener is set: they hide the cover, send onReadyClose, and then send
 * their own callback. The setters and visibility methods read buttons found in setupListeners, so
 * show() must have run once before they are used.
 */
package com.meldavel.cms.business.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meldavel.cms.R;
import com.meldavel.framework.view.CoverView;

/**
 * 消息推送通知类
 */
public class MessageNotify implements View.OnClickListener
{
    private Context context;
    private ViewGroup contentView;
    private CoverView coverView;
    private OnMesageNotifyListener listener;

    /**
     * All four are found only in setupListeners and stay null until the first show().
     */
    private Button callupButton, messageButton, smsButton, talkingButton;

    /**
     * 
     * 构造方法
     * 
     * @param context
     * @param coverView
     */
    public MessageNotify(Context context, CoverView coverView)
    {
        this.context = context;
        this.coverView = coverView;
    }

    public void show()
    {
        if (this.contentView == null)
        {
            this.contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cover_child_message_notify, null);
            this.coverView.setItems(this.contentView);
            // Showing is queued on the cover view instead of done at once, so it runs on a later
            // pass of its message queue after the new items are set.
            this.coverView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    coverView.show();
                }
            });
            this.setupListeners();
        }
        else
        {
            this.coverView.show();
        }
        // Runs on every show(), so hideButtons or any other change to these two buttons lasts only
        // until the next show().
        this.messageButton.setVisibility(View.VISIBLE);
        this.smsButton.setVisibility(View.GONE);
    }

    private void setupListeners()
    {
        this.coverView.setOnViewChangeListener(viewChangeListener);
        this.callupButton = (Button) this.contentView.findViewById(R.id.btn_cover_child_callup);
        this.callupButton.setOnClickListener(this);
        this.smsButton = (Button) this.contentView.findViewById(R.id.btn_cover_child_send_SMS);
        this.smsButton.setOnClickListener(this);
        this.messageButton = (Button) this.contentView.findViewById(R.id.btn_cover_child_send_message);
        this.messageButton.setOnClickListener(this);
        this.talkingButton = (Button) this.contentView.findViewById(R.id.btn_cover_child_to_talking);
        this.talkingButton.setOnClickListener(this);
        this.contentView.findViewById(R.id.btn_cover_child_notify_cancel).setOnClickListener(this);
    }

    public void setMessageText(String content)
    {
        this.messageButton.setText(content);
    }

    /**
     * Forwards the cover's own close notice to the listener, so a close started by the cover also
     * reaches onReadyClose.
     */
    private CoverView.ViewChangeListener viewChangeListener = new CoverView.ViewChangeListener()
    {
        @Override
        public void onReadyClose()
        {
            if (listener != null)
            {
                listener.onReadyClose();
            }
        }
    };

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.btn_cover_child_callup:
            this.notifyCallup();
            break;
        case R.id.btn_cover_child_send_SMS:
            this.notifySendSms();
            break;
        case R.id.btn_cover_child_send_message:
            this.notifySendMessage();
            break;
        case R.id.btn_cover_child_to_talking:
            this.notifyGoToTalking();
            break;
        case R.id.btn_cover_child_notify_cancel:
            // Cancel hides the cover even with no listener set, and sends onReadyClose only if one
            // is set.
            this.dismiss(true);
            break;
        default:
            break;
        }
    }

    /**
     * 至聊天界面
     */
    private void notifyGoToTalking()
    {
        if (this.listener != null)
        {
            // dismiss(true) comes first, so the listener gets onReadyClose before onGoToTalking;
            // the other action handlers keep the same order.
            this.dismiss(true);
            this.listener.onGoToTalking();
        }
    }

    /**
     * 发送信息
     */
    private void notifySendMessage()
    {
        if (this.listener != null)
        {
            this.dismiss(true);
            this.listener.onSendMessage();
        }
    }

    /**
     * 发送短信
     */
    private void notifySendSms()
    {
        if (this.listener != null)
        {
            this.dismiss(true);
            this.listener.onSendSms();
        }
    }

    /**
     * 拨打电话
     */
    private void notifyCallup()
    {
        if (this.listener != null)
        {
            this.dismiss(true);
            this.listener.onCallup();
        }
    }

    /**
     * 隐藏连接讲话按钮
     */
    public void hideTalkingButton()
    {
        // Only a visible button is changed, so an INVISIBLE one stays as it is.
        if (talkingButton.getVisibility() == View.VISIBLE)
        {
            talkingButton.setVisibility(View.GONE);
        }
    }
    
    public void hideButtons()
    {
        messageButton.setVisibility(View.GONE);
        smsButton.setVisibility(View.GONE);
    }

    /**
     * 显示连接讲话按钮
     */
    public void showTalkingButton()
    {
        // Only a GONE button is made visible; an INVISIBLE one is left unchanged.
        if (talkingButton.getVisibility() == View.GONE)
        {
            talkingButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing false hides the cover without telling the listener.
     */
    public void dismiss(boolean withCallback)
    {
        if (withCallback && this.listener != null)
        {
            this.listener.onReadyClose();
        }
        if (this.coverView != null)
        {
            this.coverView.hide();
        }
    }

    public void setListener(OnMesageNotifyListener list)
    {
        this.listener = list;
    }

    public interface OnMesageNotifyListener
    {

        /**
         * 拨打电话
         */
        public void onCallup();

        public void onSendSms();

        public void onSendMessage();

        /**
         * 至聊天界面
         */
        public void onGoToTalking();

        /**
         * 取消
         */
        public void onCancel();

        /**
         * 准备关闭
         */
        public void onReadyClose();
    }

}
