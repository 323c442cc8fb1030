/*
 * Builds a message overlay from a layout resource that can show a status icon or a loading
 * spinner, a title, a message and up to three buttons. Every show overload forwards to the
 * ten-argument show, which stores its arguments in fields. setParams then applies them to the
 * child views, and the layer is made visible. hidden makes the layer gone. Both paths report to an
 * optional OnNotifyListener: true once content is applied, false when hiding.
 */
package com.meldavel.cms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldavel.cms.R;

/**
 * 信息消息提示层
 */
public class PromptLayer extends LinearLayout {

    /**
     * Icon modes read by the switch in setParams; ICON_LOADING shows the progress bar instead of
     * the image view.
     */
    public static final int ICON_NONE= -1;
    public static final int ICON_LOADING= 0;
    public static final int ICON_CORRECT= 1;
    public static final int ICON_ERROR= 2;
    public static final int ICON_ALARM= 3;

    public static final String STRINGEMPTY = "";

    private ImageView mIvIcon;//图标
    private ProgressBar mPbLoading;//读取进度条
    private TextView mTvTitle;//标题文字
    private TextView mTvMessage;//内容文字
    private LinearLayout mLlytControl;//控制容器
    private RelativeLayout mContainer;

    private Button mBtnLeft;//控制按钮左
    private Button mBtnCenter;//控制按钮中
    private Button mBtnRight;//控制按钮右

    /**
     * Holds the arguments of the last show call until setParams copies them into the views; they
     * start at no icon and not cancellable.
     */
    private int mIcon= ICON_NONE;
    private String mTitle;
    private String mMessage;
    private boolean mCancelled= false;
    private String mLeftButtonText;
    private String mCenterButtonText;
    private String mRightButtonText;
    private OnClickListener mLeftClick;
    private OnClickListener mCenterClick;
    private OnClickListener mRightClick;

    /**
     * Optional; modeNotify checks it for null, so the layer works without one.
     */
    private OnNotifyListener mOnNotifyListener;

    public PromptLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the prompt layout into this layout, then caches its children, so the layout
        // must contain every id that initView looks up.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.fragment_dialog_prompt, this);
        initView();
    }


    /** 初始化界面布局 */
    private void initView() {
        mIvIcon= (ImageView)findViewById(R.id.iv_dialog_prompt_icon);
        mPbLoading= (ProgressBar)findViewById(R.id.pb_dialog_prompt_loading);
        mTvTitle= (TextView)findViewById(R.id.tv_dialog_prompt_title);
        mTvMessage= (TextView)findViewById(R.id.tv_dialog_prompt_content);
        mLlytControl= (LinearLayout)findViewById(R.id.llyt_dialog_prompt_contorl);
        mBtnLeft= (Button)findViewById(R.id.btn_dialog_prompt_left);
        mBtnCenter= (Button)findViewById(R.id.btn_dialog_prompt_center);
        mBtnRight= (Button)findViewById(R.id.btn_dialog_prompt_right);
        mContainer= (RelativeLayout)findViewById(R.id.rlyt_dialog_prompt_container);
    }

    /**
     * Notifies listeners before hiding, so a listener still sees the layer as visible when it is
     * told the state is false.
     */
    public void hidden() {
        modeNotify(false);
        setVisibility(View.GONE);
    }

    /**
     * One-button form: only the left button gets text, and the tap-outside-to-close option is off.
     */
    public void show(int icon, String title, String message, String
            leftButtonText, OnClickListener leftClick) {
        show(icon, title, message, false, leftButtonText, null, null,
                leftClick, null, null);
    }

    /**
     * Two-button form, left and center; the right button stays gone because its text is null.
     */
    public void show(int icon, String title, String message, String
            leftButtonText, String centerButtonText, OnClickListener leftClick,
                     OnClickListener centerClick) {
        show(icon, title, message, false, leftButtonText, centerButtonText,
                null, leftClick, centerClick, null);
    }

    public void show(int icon, String title, String message, String
            leftButtonText, String centerButtonText, String rightButtonText,
                     OnClickListener leftClick, OnClickListener
                             centerClick, OnClickListener rightClick) {
        show(icon, title, message, false, leftButtonText, centerButtonText,
                rightButtonText, leftClick, centerClick, rightClick);
    }

    /**
     * Main entry point. A null or empty title, message or button text hides that element. For
     * example, show(ICON_ERROR, "Failed", "", false, "Retry", null, null, l, null, null) shows the
     * title and the error image, hides the message, and shows only the left button.
     */
    public void show(int icon, String title, String message, boolean
            cancelled, String leftButtonText, String centerButtonText, String
                             rightButtonText, OnClickListener leftClick,
                     OnClickListener centerClick, OnClickListener rightClick) {
        mIcon= icon;
        mTitle= title;
        mMessage= message;
        mCancelled= cancelled;
        mLeftButtonText= leftButtonText;
        mCenterButtonText= centerButtonText;
        mRightButtonText= rightButtonText;
        mLeftClick= leftClick;
        mCenterClick= centerClick;
        mRightClick= rightClick;
        // Views are filled before the layer is shown, so no stale content appears on screen.
        setParams();
        setVisibility(View.VISIBLE);
    }

    /**
     * Copies the stored fields into the child views and ends by notifying listeners with true.
     */
    private void setParams() {
        // When cancellable, a tap on the container calls hidden, closing the prompt without a
        // button.
        if (mCancelled) {
            mContainer.setClickable(true);
            mContainer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    hidden();
                }
            });
        }

        // Empty strings count as absent, just like null.
        if (null!=mTitle && mTitle.length()>0) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(mTitle);
        }
        else
            mTvTitle.setVisibility(View.GONE);

        if (null!=mMessage && mMessage.length()>0) {
            mTvMessage.setVisibility(View.VISIBLE);
            mTvMessage.setText(mMessage);
        }
        else
            mTvMessage.setVisibility(View.GONE);

        // A value that matches none of the five constants skips every case, so the image and
        // progress bar keep whatever visibility they already had.
        switch (mIcon) {
            case ICON_NONE:
                mIvIcon.setVisibility(View.GONE);
                mPbLoading.setVisibility(View.GONE);
                break;
            case ICON_LOADING:
                mIvIcon.setVisibility(View.GONE);
                mPbLoading.setVisibility(View.VISIBLE);
                break;
            case ICON_CORRECT:
                mIvIcon.setVisibility(View.VISIBLE);
                mPbLoading.setVisibility(View.GONE);
                mIvIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_prompt_correct));
                break;
            case ICON_ERROR:
                mIvIcon.setVisibility(View.VISIBLE);
                mPbLoading.setVisibility(View.GONE);
                mIvIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_prompt_error));
                break;
            case ICON_ALARM:
                mIvIcon.setVisibility(View.VISIBLE);
                mPbLoading.setVisibility(View.GONE);
                mIvIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_prompt_alarm));
                break;
        }

        // The button bar is hidden only when all three texts are null. If the texts are all empty
        // strings, the bar stays visible but each of its buttons is gone.
        if (null==mLeftButtonText && null==mCenterButtonText && null==
                mRightButtonText)
            mLlytControl.setVisibility(View.GONE);
        else {
            mLlytControl.setVisibility(View.VISIBLE);
            if (null!=mLeftButtonText && mLeftButtonText.length()>0) {
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText(mLeftButtonText);
                // A null listener leaves any listener already on the button in place.
                if (null!=mLeftClick)
                    mBtnLeft.setOnClickListener(mLeftClick);
            }
            else
                mBtnLeft.setVisibility(View.GONE);

            if (null!=mCenterButtonText && mCenterButtonText.length()>0) {
                mBtnCenter.setVisibility(View.VISIBLE);
                mBtnCenter.setText(mCenterButtonText);
                if (null!=mCenterClick)
                    mBtnCenter.setOnClickListener(mCenterClick);
            }
            else
                mBtnCenter.setVisibility(View.GONE);

            if (null!=mRightButtonText && mRightButtonText.length()>0) {
                mBtnRight.setVisibility(View.VISIBLE);
                mBtnRight.setText(mRightButtonText);
                if (null!=mRightClick)
                    mBtnRight.setOnClickListener(mRightClick);
            }
            else
                mBtnRight.setVisibility(View.GONE);
        }

        // Sent only after every view is updated, so the listener sees finished content.
        modeNotify(true);
    }

    /** 容器状态通知 */
    private void modeNotify(boolean stateOfContainer) {
        if (null!=mOnNotifyListener)
            mOnNotifyListener.onModeNotify(stateOfContainer);
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnNotifyListener(OnNotifyListener onNotifyListener) {
        this.mOnNotifyListener = onNotifyListener;
    }

    /**
     * Receives true when content is applied by show and false when hidden runs.
     */
    public interface OnNotifyListener {
        void onModeNotify(boolean stateOfContainer);
    }

    public interface IPromptLayer {
        boolean getParentVisibility();
        void setWorkState(boolean working);
        PromptLayer getPromptLayer();
    }

    /**
     * True only when this layer is VISIBLE; both INVISIBLE and GONE give false.
     */
    public boolean getDisplayState() {
        return getVisibility()== View.VISIBLE;
    }

}
