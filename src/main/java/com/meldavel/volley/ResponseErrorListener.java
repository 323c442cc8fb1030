/*
 * Receives an int error code, optionally the request params, and supplies a shared server-error
 * handler.
 */
package com.meldavel.volley;

import com.android.volley.VolleyError;

import java.util.Map;

public interface ResponseErrorListener {  
	void onError(int errorCode,VolleyError error);
	
	void onError(int errorCode, Map<String, String> postParams, VolleyError error);
	
	//自定义错误处理回调。统一处理某些错误场景
	CustomErrorListener getCustomErrorListener();
}
