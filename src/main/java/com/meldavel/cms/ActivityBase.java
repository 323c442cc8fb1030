package com.meldavel.cms;

import android.app.Activity;
import android.os.Bundle;

import com.meldavel.volley.RequestQueueHelper;

/**
 * Records this activity's class name as the current page on create, and cancels queued requests
 * tagged with that same name on pause.
 */
public class ActivityBase extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MyApplication.getInstance().setCurrentPageName(this.getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Requests must be tagged with the activity's class name to be cancelled here; other tags
		// survive the pause.
		RequestQueueHelper.getInstance().cancelAll(this.getClass().getName());
	}
	
	
}
