/*
 * Activity through which the WeChat app hands results back to this app. The IWXAPI built in init
 * decodes each incoming intent and passes requests and responses on to the WeChatLogin singleton,
 * which notifies its own listener.
 */
package com.meldavel.cms.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.meldavel.cms.ActivityBase;
import com.meldavel.cms.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends ActivityBase implements IWXAPIEventHandler {
    private IWXAPI mWXApi;
    private String mAppId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init(){
        mAppId = this.getResources().getString(R.string.wechat_login_app_id);
        mWXApi = WXAPIFactory.createWXAPI(this,mAppId,true);
        // The launching intent is handled here on creation; later deliveries arrive through
        // onNewIntent.
        mWXApi.handleIntent(getIntent(),this);
        mWXApi.registerApp(mAppId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replacing the stored intent keeps getIntent in step with the response being handled.
        this.setIntent(intent);
        mWXApi.handleIntent(intent, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        WeChatLogin.getInstance().handleRequest(baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        WeChatLogin.getInstance().handleResponse(baseResp);
        // The activity only relays the result, so it closes as soon as the response has been
        // passed on.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
