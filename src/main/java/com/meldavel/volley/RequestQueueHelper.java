/*
 * Owns the single Volley RequestQueue, built on OkHttp, and tags and de-duplicates requests before
 * adding them. getInstance returns the singleton, and initQueue must run before any add, cancel or
 * cache-time call, since those read requestQueue or appContext. Each request is tagged
 * "$VOLLEY_REQUEST_TAG$_" plus a page name or caller tag. Its tag and URL are recorded in
 * pendingRequests until the finished listener removes them.
 */
package com.meldavel.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.meldavel.framework.R;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求队列的助手类
 */
public class RequestQueueHelper {

    private static volatile RequestQueueHelper instance = null;

    private RequestQueue requestQueue;

    private Context appContext;

    private OkHttpClient httpStack;

    private Listener listener;

    /**
     * Holds "tag:url" keys of requests that were added but have not finished. Every read and write
     * locks this list.
     */
    private final List<String> pendingRequests = new ArrayList<>();

    private RequestQueue.RequestFinishedListener finishedListener = new RequestQueue.RequestFinishedListener() {
        @Override
        public void onRequestFinished(Request request) {            
            synchronized (pendingRequests) {
            	String url = request.getTag()+":"+request.getUrl();
            	pendingRequests.remove(url);
            }
            
        }
    };

    private RequestQueueHelper() {

    }

    public void init(Context context) {
        initQueue(context, -1);
    }

    public void initQueue(Context context, int diskCacheByteSize) {
        // Later calls find the queue already set and do nothing, so the first Context passed is
        // the one kept.
        if (requestQueue == null) {
            this.appContext = context;

            httpStack = new OkHttpClient();

            requestQueue = Volley.newRequestQueue(appContext, new OkHttpStack(httpStack));
            requestQueue.addRequestFinishedListener(finishedListener);
        }
    }

    public static RequestQueueHelper getInstance() {
        if (instance == null) {
            synchronized (RequestQueueHelper.class) {
                if (instance == null) {
                    instance = new RequestQueueHelper();
                }
            }
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
    
    public <T> void addRequestWithTag(Request<T> request,String tag){
    	if(TextUtils.isEmpty(tag)){
    		tag = "$_Volly_Request_$";
    	}
    	request.setTag((Object) ("$VOLLEY_REQUEST_TAG$" + "_" + tag));
    	enqueue(request);
    }

    /**
     * The tag is the listener's current page name, or the default when there is no listener or the
     * name is empty, and a tag already on the request is kept. The returned value lacks the
     * prefix, which matches what cancelAll expects.
     */
    public <T> String addRequest(Request<T> request) {
        String tag = "$_Volly_Request_$";
        if (listener != null) {
            String pageName = listener.getCurrentPageName();
            if (pageName != null && pageName.length() > 0) {
                tag = pageName;
            }
        }
        if (request.getTag() == null) {
            request.setTag((Object) ("$VOLLEY_REQUEST_TAG$" + "_" + tag));
        }
        enqueue(request);
        
        return tag;
    }
    
    // 同一 tag 和 url 的请求未完成前不重复加入队列
    private <T> boolean enqueue(Request<T> req){
    	synchronized (pendingRequests) {    		
    		// Example: tag "$VOLLEY_REQUEST_TAG$_Home" and URL "/a" give
    		// "$VOLLEY_REQUEST_TAG$_Home:/a". A second request with that key before the first
    		// finishes returns false and is never queued.
    		String url = req.getTag()+":"+req.getUrl();
			if (pendingRequests.contains(url)) {
				return false;
			} else {
				pendingRequests.add(url);
				getRequestQueue().add(req);
				return true;
			}
		}
    }

    public void cancelAll(final Object tag) {
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
            	return request.getTag().toString().equals("$VOLLEY_REQUEST_TAG$" + "_" + tag);
            }
        });
    }
    
    /**
     * 从资源文件读取volley缓存过期时间
     */
    public int getCacheExpireTime(){
    	return appContext.getResources().getInteger(R.integer.volley_cache_expire_time);
    }
    
    public int getCacheRemoveTime(){
    	return appContext.getResources().getInteger(R.integer.volley_cache_remove_time);
    }
        
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        String getCurrentPageName();
    }
}
