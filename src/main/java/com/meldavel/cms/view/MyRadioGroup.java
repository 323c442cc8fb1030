/*
 * Adds no behaviour to LinearLayout: the constructor calls initChildViews, whose body is empty, so
 * children are laid out exactly as LinearLayout lays them out.
 */
package com.meldavel.cms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 带数字的radiogroup，对应{@link MyRadioButton}
 * 
 *
 */
public class MyRadioGroup extends LinearLayout{

	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initChildViews();
	}
	
	private void initChildViews() {
	}

}
