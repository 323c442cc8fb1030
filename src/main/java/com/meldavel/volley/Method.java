package com.meldavel.volley;

public interface Method {
	
	/** Supported request methods.  作为网络访问封装时的不同状态。 */
	int DEPRECATED_GET_OR_POST = -1;
	/**
	 * GET through DELETE have the same numbering as the request methods in Volley.
	 */
	int GET = 0;    // get 方式
    int POST = 1;   // post 方式
    int PUT = 2;
    int DELETE = 3;
    
    //为了扩展支持更多传输方式的自定义声明
    int HEAD = 4;
    int OPTIONS = 5;
    int TRACE = 6;
    int PATCH = 7;
    
}
