/*
 * Hosts PersonalSettingFragment, opened with hasExit set to false, and finishes itself on a back
 * key-down or when an NIMEvent with id 5 is posted on EventBus.
 */
package com.meldavel.cms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.meldavel.library.bean.NIMEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalSettingActivity extends FragmentActivityBase {

	public static void start(Context context){
		Intent intent=new Intent(context, PersonalSettingActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so events stop reaching a destroyed
		// activity.
		EventBus.getDefault().register(this);
		Bundle bundle = new Bundle();
		bundle.putBoolean("hasExit", false);
		forwardFragment(PersonalSettingFragment.class, bundle, 0, 0, 0, 0, false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	//退出监听
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBusCome(NIMEvent event) {
		// Events with any other id are ignored.
		if (event.getId() == 5) {
			finish();
		}
	}

	/**
	 * 拦截返回键
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Finishes right away yet returns false, so the press is not reported as consumed.
			finish();
			return false;
		}
		return super.dispatchKeyEvent(event);
	}
}
