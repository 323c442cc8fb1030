/*
 * Shows the letter picked on an AlphabetView as a floating overlay and passes the pick on to an
 * IAlphabetChangedListener. The constructor registers itself on the AlphabetView and adds a hidden
 * TextView to the window through WindowManager. Each pick shows that TextView and restarts a
 * one-second timer that hides it again. updateVisibility asks the listener for a count to show or
 * hide the alphabet, and removeOverlay takes the overlay back out of the window.
 */
package com.meldavel.cms;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.meldavel.framework.view.stickylistheaders.AlphabetView;

public class GravidaListAlphabet implements AlphabetView.OnAlphabetChangedListener{
	private Context context;
	private TextView overlayText;
	private AlphabetView alphabetView;

	private WindowManager windowManager;
	private HideOverlayTask hideTask;
	private IAlphabetChangedListener changeListener;
	//闪现字母更改布局
	private Handler handler = new Handler();

	
	
	
	public GravidaListAlphabet(Context context,AlphabetView alphabetView) {
		this.context = context;
		this.alphabetView = alphabetView;
		// 字母表监听
		this.alphabetView.setOnAlphabetChangedListener(this);
		//弹出的布局层
		initOverlay();
	}
	/**
	 * 初始化布局框架
	 */
	private void initOverlay() {
		hideTask = new HideOverlayTask();
		LayoutInflater inflater = LayoutInflater.from(context);

		overlayText = (TextView) inflater.inflate(R.layout.lv_overlay, null);
		overlayText.setVisibility(View.GONE);

		// The overlay cannot take focus or touches, so input goes to the views underneath while it
		// is shown.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				LayoutParams.TYPE_APPLICATION, LayoutParams.FLAG_NOT_FOCUSABLE
						| LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);

		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, lp);
	}
	/**
	 * 重写字母改变监听事件
	 */
	@Override
	public void OnAlphabetChanged(String selectText, int position) {
		// Null or blank letters are ignored entirely, with no overlay and no callback.
		if(selectText != null && selectText.trim().length() > 0) {
			 //弹出展示要定位到的字母
			overlayText.setText(selectText);
			overlayText.setVisibility(View.VISIBLE);
			// Removing the pending hide first restarts the timer, so the letter stays visible
			// until 1000 ms after the last change.
			handler.removeCallbacks(hideTask);
			handler.postDelayed(hideTask, 1000);
		
			//选择监听接口
			if (changeListener != null){
				changeListener.selectChanged(selectText);
			}
		}
	}
	
	// 更新字母表格是否可见
	public void updateVisibility(){
		int visibility = alphabetView.getVisibility();
		// setChangeListener must have been called first, because getCount is called without a null
		// check; a count of 0 hides the alphabet.
		if (changeListener.getCount()>0){
			if (visibility != View.VISIBLE) {
				alphabetView.setVisibility(View.VISIBLE);
			}
		}else{
			if (visibility != View.GONE) {
				alphabetView.setVisibility(View.GONE);
			}
		}
	}
	
	public void setChangeListener(IAlphabetChangedListener changeListener) {
		this.changeListener = changeListener;
	}
	
	public void hideAlphabet(){
		alphabetView.setVisibility(View.GONE);
	}
	
	public static interface IAlphabetChangedListener{

		int getCount();
		void selectChanged(String selectText);
	}
 
    // 隐藏弹出的字母
    private class HideOverlayTask implements Runnable {
        @Override
        public void run() {
        	overlayText.setVisibility(View.GONE);
        }
    }

	public void removeOverlay() {
		// Undoes the addView from initOverlay; the overlay stays attached to the window until this
		// is called.
		windowManager.removeViewImmediate(overlayText);
	}

	

}
