package com.meldavel.cms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * @ClassName: ChattingHeader 
 * @Description: 会话界面列表头部
 */

public class ChattingHeader extends LinearLayout {
	private LinearLayout mContainer;
	
	public ChattingHeader(Context context) {
		super(context);
		init(context);
	}

	public ChattingHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	
	/**
	 * The inflated header is wrapped in this layout, so visibility changes target the inner
	 * container and not the header itself.
	 */
	private void init(Context context) {
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		LayoutInflater si = LayoutInflater.from(context);
		// Inflated with a null parent, so the layout's root params are dropped and the ones built
		// above apply instead.
		LinearLayout headerLayout = (LinearLayout)si.inflate(R.layout.lv_chatting_head, null);
		mContainer = (LinearLayout)headerLayout.findViewById(R.id.llyt_chatting_head_container);
		this.addView(headerLayout, layoutParams);
	}

	public void setVisible(int visible) {
		// Skips the call when the state already matches, so repeated calls cost nothing.
		if(mContainer.getVisibility() != visible) {
			mContainer.setVisibility(visible);
		}
	}
}
