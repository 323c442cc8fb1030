/*
 * Vertical layout that shows a caller-supplied view in a cover panel, which slides up into place
 * and slides back down to close. setItems inflates the cover layout on first use and swaps in the
 * content. show and hide set mCoverViewState and then run animation, which reads that flag to pick
 * the direction; when closing, it turns the whole view invisible once the slide ends. A click on
 * the container notifies the listener, then hides.
 */
package com.meldavel.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meldavel.framework.R;

/**
 * 弹出菜单覆盖默认界面
 **/
public class CoverView extends LinearLayout implements View.OnClickListener {
    //当前状态，默认不显示
    public boolean mCoverViewState = false;
    private LinearLayout mLlytItems;
    private RelativeLayout mRlytContainer;
    private Context mContext;
    //变化监听
    private CoverView.ViewChangeListener mViewChangeListener;
    public CoverView(Context context) {
        super(context);
        initView();
    }
    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    private void initView() {
        mContext = getContext();
        setOrientation(LinearLayout.VERTICAL);
    }
    //自定义内容
    public void setItems(View items) {
        // The cover layout is inflated only once; later calls just replace the content inside the
        // same item holder.
        if (mRlytContainer == null) {
            View.inflate(mContext, R.layout.cover, this);
            mRlytContainer = (RelativeLayout) findViewById(R.id.llyt_cover_container);
            mLlytItems = (LinearLayout) findViewById(R.id.llyt_cover_items);
            mRlytContainer.setOnClickListener(this);
        }
        mLlytItems.removeAllViews();
        mLlytItems.addView(items);
    }
    //显示
    public void show(){
        mCoverViewState = true;
        animation();
    }
    //隐藏
    public void hide(){
        mCoverViewState = false;
        animation();
    }
    //获取显示状态
    public boolean getVisible() {
        return mCoverViewState;
    }
    //动画
    public void animation(){
        // Before setItems has run there is nothing to move, so show and hide only change the flag.
        if (mLlytItems == null)
            return;
        // With items 240 px tall, showing moves them from 240 px below their place up to 0, and
        // hiding moves them from 0 down to 240. Items not yet laid out report height 0, so nothing
        // visibly moves.
        int height = mLlytItems.getHeight();
        int currentY = 0;
        int targetY = Float.valueOf(height).intValue();
        if (mCoverViewState) {
            setVisibility(VISIBLE);
            currentY = Float.valueOf(height).intValue();
            targetY = 0;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,currentY,targetY);
        translateAnimation.setDuration(300);
        // Fill-after keeps the items at the end offset, so a closed cover stays pushed down
        // instead of snapping back.
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillEnabled(true);
        mLlytItems.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is read when the slide ends, so a show called during a hide leaves the
                // view visible.
                if(!mCoverViewState){
                    setVisibility(INVISIBLE);
                }
            }
        });
    }
    //变化监听
    public void setOnViewChangeListener(ViewChangeListener changeListener) {
        this.mViewChangeListener = changeListener;
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.llyt_cover_container){
            readyClose();
            hide();
        }
    }
    /**
     * 点击其他地方进行关闭
     */
    private void readyClose() {
        if (null != mViewChangeListener) {
            mViewChangeListener.onReadyClose();
        }
    }
    /**
     * 变化回调
     */
    public interface ViewChangeListener {
        public void onReadyClose();
    }
}
