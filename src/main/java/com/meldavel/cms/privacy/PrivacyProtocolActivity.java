/*
 * Shows a web page in a WebView, taking its URL from the launching intent's "webUrl" extra. The
 * WebView has JavaScript and DOM storage enabled, caching disabled and file access turned off. The
 * top bar's left button closes the activity, and finish() adds a right-push transition. A failed
 * host lookup swaps in a bundled error page, and the WebView is destroyed along with the activity.
 */
package com.meldavel.cms.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.meldavel.cms.R;
import com.meldavel.framework.util.StatusBarUtil;
import com.meldavel.library.view.TopBar;

public class PrivacyProtocolActivity extends FragmentActivity {
    private WebView mWebView;
    private TopBar.OnTopBarClickListener onTopBarClickListener = new TopBar.OnTopBarClickListener() {
        @Override
        public void onLeftClick(View v) {
            finish();
        }

        @Override
        public void onRightClick(View v) {
        }
    };
    /**
     * Only host-lookup failures get special handling; other load errors and HTTP errors fall
     * through to the default WebViewClient behaviour.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                mWebView.loadUrl("file:///android_asset/err.html?type=1&text=网络异常");
            }
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(webView, request, errorResponse);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setImmersiveStatusBar(this, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_protocol);

        initView();
    }

    private void initView() {
        TopBar titleTopBar = findViewById(R.id.tb_privacy_protocol_title);
        titleTopBar.setOnTopBarClickListener(onTopBarClickListener);

        mWebView = findViewById(R.id.wv_privacy_protocol);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(mWebViewClient);
        // Stays empty when there is no intent; otherwise it takes the extra exactly as given.
        String webUrl = "";
        Intent intent = getIntent();
        if (intent != null) {
            webUrl = intent.getStringExtra("webUrl");
        }
        mWebView.loadUrl(webUrl);
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish() so that the right-push animation replaces the default
        // exit transition; the top bar's left click reaches it through finish().
        overridePendingTransition(R.anim.activity_transition_push_right_in, R.anim.activity_transition_push_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView after super.onDestroy(), and the field is then nulled so the
        // destroyed instance is not reused.
        mWebView.destroy();
        mWebView = null;
    }
}
