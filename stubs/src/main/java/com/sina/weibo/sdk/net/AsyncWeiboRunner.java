/*
 * Stand-in for the Weibo SDK's AsyncWeiboRunner (of its older versions): sends the form
 * by GET (in the query) or POST on a thread of its own and answers the listener on the main thread.
 */
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncWeiboRunner {
    private final Handler main = new Handler(Looper.getMainLooper());

    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        new Thread(() -> {
            try {
                String response = request(url, params.encode(), httpMethod);
                main.post(() -> listener.onComplete(response));
            } catch (Exception e) {
                main.post(() -> listener.onWeiboException(new WeiboException(e)));
            }
        }).start();
    }

    private static String request(String url, String form, String method) throws Exception {
        boolean post = "POST".equalsIgnoreCase(method);
        HttpURLConnection connection = (HttpURLConnection) new URL(post ? url : url + "?" + form).openConnection();
        connection.setRequestMethod(post ? "POST" : "GET");
        if (post) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        String text = body.toString("UTF-8");
        if (code >= 400) {
            throw new WeiboException(code + " " + text);
        }
        return text;
    }
}
