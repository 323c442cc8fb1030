/*
 * Turns a Volley error into an int: -2 for timeout, -3 for server or auth failure, -1 for a
 * network error with no active connection, -4 for a network error while connected, and 0 for
 * anything else. Timeout is checked first.
 */
package com.meldavel.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

// volley异常的封装

public class VolleyErrorCodes {
	
	/**
	 * 映射错误（判断/记录/统计）到整型。
	 */
	public static int getErrorCode(Context context , Object error){
		if(error instanceof TimeoutError){
			return -2;
		}
		
		if (isServerOrAuthError(error)){
			return -3;
		}
		
		return getNetworkErrorCode(context, error);
	}

	private static int getNetworkErrorCode(Context context, Object error) {
		if(error instanceof NetworkError || error instanceof  NoConnectionError){
			// Network errors are split by asking the device whether a network is up at the moment
			// the error is handled.
			if(VolleyUtils.isNetworkAvailable(context) == false){
				return -1;
			}else{
				return -4;
			}
		}
		
		return 0;
	}

	private static boolean isServerOrAuthError(Object error) {
		return error instanceof ServerError || error instanceof AuthFailureError;
	}
}
