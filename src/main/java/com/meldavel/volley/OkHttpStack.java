package com.meldavel.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Volley's HTTP stack on OkHttp: each Volley request is sent through the given OkHttpClient, with
 * the request's own timeout, headers and body, and no retry of OkHttp's own.
 */
public class OkHttpStack extends BaseHttpStack {

    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // Timeouts are set on a copy, so one request's values never change the shared client.
        OkHttpClient call = client.clone();
        int timeoutMs = request.getTimeoutMs();
        // Each phase gets the full timeout, so 2500 ms allows up to 2500 ms to connect and again
        // per read or write.
        call.setConnectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        call.setReadTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        call.setWriteTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        // Retries are Volley's, by the request's retry policy.
        call.setRetryOnConnectionFailure(false);

        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(request.getUrl());
        // addHeader appends, so a name present in both maps is sent twice, once with each value.
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        builder.method(methodName(request.getMethod()), body(request));

        Response response = call.newCall(builder.build()).execute();
        List<Header> headers = new ArrayList<>();
        // Reading by index keeps repeated response headers as separate entries, in order.
        for (int i = 0; i < response.headers().size(); i++) {
            headers.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return new HttpResponse(response.code(), headers);
        }
        // contentLength is -1 when the length is unknown.
        return new HttpResponse(response.code(), headers, (int) responseBody.contentLength(), responseBody.byteStream());
    }

    private static String methodName(int method) {
        switch (method) {
            // This legacy method maps to GET and, not being POST, sends no body.
            case Request.Method.DEPRECATED_GET_OR_POST:
            case Request.Method.GET:
                return "GET";
            case Request.Method.POST:
                return "POST";
            case Request.Method.PUT:
                return "PUT";
            case Request.Method.DELETE:
                return "DELETE";
            case Request.Method.HEAD:
                return "HEAD";
            case Request.Method.OPTIONS:
                return "OPTIONS";
            case Request.Method.TRACE:
                return "TRACE";
            case Request.Method.PATCH:
                return "PATCH";
            default:
                // Any method code not listed fails the request here.
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /** The request's body, or null for methods that send none (a GET carries its parameters in its URL). */
    private static RequestBody body(Request<?> request) throws AuthFailureError {
        int method = request.getMethod();
        if (method != Request.Method.POST && method != Request.Method.PUT && method != Request.Method.PATCH) {
            return null;
        }
        // POST, PUT and PATCH always get a body; a null one goes out as zero bytes.
        byte[] body = request.getBody();
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body == null ? new byte[0] : body);
    }
}
