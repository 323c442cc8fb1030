/*
 * Success callback, delivered with or without the parameters the request was sent with.
 */
package com.meldavel.volley;

import java.util.Map;

public interface ResponseListener<T> {
	void onResponse(T response);
	
	void onResponse(Map<String, String> params, T response);
}
