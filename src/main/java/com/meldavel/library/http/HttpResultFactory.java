/*
 * Maps a request error code to an HttpResultBean holding a message and an image for an error or
 * empty-data view, and may also show the message as a toast.
 */
package com.meldavel.library.http;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.meldavel.framework.util.ToastUtil;
import com.meldavel.library.R;
import com.meldavel.library.bean.HttpResultBean;

/**
 * HttpResult工具
 *
 */
public class HttpResultFactory {

    /**
     * 获取HttpResult
     *
     * @param context      上下文信息
     * @param errorCode    状态码
     * @param useResultMsg 是否使用resultMsg
     * @return 返回图片和提示信息
     */
    public static HttpResultBean createHttpResult(Context context, int errorCode, boolean useResultMsg) {
        // Passes isRefresh true, so code 2 with useResultMsg gives not_new_data; a toast is shown
        // whenever useResultMsg is true.
        return buildHttpResult(context, errorCode, useResultMsg, true, true);
    }

    /**
     * 获取HttpResult
     *
     * @param context      上下文信息
     * @param errorCode    状态码
     * @return 返回图片和提示信息
     */
    public static HttpResultBean createDefaultHttpResult(Context context, int errorCode) {
        // Always uses the http_ texts with a toast and passes isRefresh false, so code 2 gives
        // not_more_data. For example, code -2 gives http_time_out, the request-fail image and a
        // toast.
        return buildHttpResult(context, errorCode, true, false, true);
    }

    /**
     * Code 2 selects the empty-data texts and image, -1 the no-network ones, -2 the timeout ones,
     * and any other code the request-fail ones. useResultMsg picks the http_ strings over the
     * loaderror_ ones and, together with showToast, shows a toast. isRefresh matters only for code
     * 2 with useResultMsg.
     */
    private static HttpResultBean buildHttpResult(Context context, int errorCode, boolean useResultMsg, boolean isRefresh, boolean showToast) {
        HttpResultBean result = new HttpResultBean();
        if (2 == errorCode) {
            if (useResultMsg) {
                result.setResultText(context.getString(isRefresh ? R.string.not_new_data : R.string.not_more_data));
            } else {
                result.setResultText(context.getString(R.string.loaderror_datanull));
            }
            result.setResultDrawable(ContextCompat.getDrawable(context, R.drawable.ic_empty_data));
        } else if (-1 == errorCode) {
            result.setResultText(context.getString(useResultMsg ? R.string.http_network_fail : R.string.loaderror_networkfail));
            result.setResultDrawable(ContextCompat.getDrawable(context, R.drawable.ic_http_not_network));
        } else if (-2 == errorCode) {
            result.setResultText(context.getString(useResultMsg ? R.string.http_time_out : R.string.loaderror_time_out));
            result.setResultDrawable(ContextCompat.getDrawable(context, R.drawable.ic_http_request_fail));
        } else {
            result.setResultText(context.getString(useResultMsg ? R.string.http_request_fail : R.string.loaderror_fail));
            result.setResultDrawable(ContextCompat.getDrawable(context, R.drawable.ic_http_request_fail));
        }
        if (useResultMsg && showToast) {
            ToastUtil.show(result.getResultText());
        }
        return result;
    }
}
