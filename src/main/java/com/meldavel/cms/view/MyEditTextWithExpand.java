/*
 * An EditText that can show a drawable at its right end and reports taps on that drawable to a
 * single click listener. The flag set through setDrawableVisibility decides whether the drawable
 * appears only while there is text or at all times. A text watcher added in init and the focus
 * callback reapply that rule as the text or focus changes. setDrawable(Drawable) only stores the
 * drawable, so it appears on the next refresh.
 */
package com.meldavel.cms.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 扩展 
 */
public class MyEditTextWithExpand extends EditText implements
        View.OnFocusChangeListener {

    private Drawable mDrawable;
    private OnMyEditTextWithExpandClickListener mOnMyEditTextWithExpandClickListener;
    /**
     * A value of true hides the drawable while the field is empty.
     */
    private boolean mHasDrawableHiddenState = true;
    
     public MyEditTextWithExpand(Context context) {
        super(context);
        init();
    }

    public MyEditTextWithExpand(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
       
    }

    public MyEditTextWithExpand(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init(){
    	addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                   
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit: typing the first character shows the icon, and
                // deleting the last one hides it.
                if(mHasDrawableHiddenState){
                	setDrawable();
                }
            }
        });
    	
    	// At construction mDrawable is still null, so this call clears the compound drawables.
    	setDrawable();
    }
    
    /**
     * Function: set the suffix drawable
     */
    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }
    
    /**
     * With the flag on, a length of 0 shows nothing and any text shows mDrawable. With it off,
     * mDrawable is always shown, or nothing if it is null.
     */
    private void setDrawable() {
        if(mHasDrawableHiddenState){
        	if (length() < 1) {
                setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                        null);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(null, null,
                		mDrawable, null);
            }
        }else{
        	setCompoundDrawablesWithIntrinsicBounds(null, null,
            		mDrawable, null);
        }
    	
    }
    
    /**
     * Function: set whether the suffix drawable is hidden while the text is empty
     */
    public void setDrawableVisibility(boolean isVisibility) {
        mHasDrawableHiddenState = isVisibility;
        // The refresh is posted to the view's queue, so it runs after the current call returns and
        // picks up a drawable stored later in the same pass.
        post(new Runnable() {

            @Override
            public void run() {
                setDrawable();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
        	int eventX = (int) event.getX();
            int eventY = (int) event.getY();
            
            // A tap counts as on the drawable when x lies between the start of the total right
            // padding and the inner right padding. For example, width 300, total right padding 60
            // and right padding 10 give 240 < x < 290, and y must fall inside the view's height.
            boolean isCancelTouch = eventX > getWidth() - getTotalPaddingRight()
            		&& eventX < getWidth()-getPaddingRight();
            boolean isOkTouch = eventY > 0 && eventY < getHeight();
            
            if(isCancelTouch && isOkTouch){
            	if(mOnMyEditTextWithExpandClickListener != null){
            		mOnMyEditTextWithExpandClickListener.onClick(this);
            	}
            }

        }
        // The event still goes to EditText, so cursor placement and focus keep working even on an
        // icon tap.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // With the flag on, losing focus hides the drawable even when there is text, and regaining
        // focus restores it by the text rule.
        if(mHasDrawableHiddenState){
        	if (hasFocus) {
                setDrawable();
            } else {
                setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                        null);
            }
        }
        
    }

    public void setOnMyEditTextWithExpandClickListener(OnMyEditTextWithExpandClickListener l){
    	mOnMyEditTextWithExpandClickListener = l;
    }
    
    public interface OnMyEditTextWithExpandClickListener {

        void onClick(View v);
    }
}
