/*
 * Runs WeChat OAuth sign-in through a singleton that holds the app credentials and the current
 * openid, access token and refresh token. initWithTokens (or init, which passes empty tokens) must
 * run before any request, because it reads the app id and secret from resources and registers the
 * app with the WeChat SDK. loginWeChat sends an authorization request. WeChat answers through
 * WXEntryActivity, which passes the response to handleResponse, and a granted code is exchanged
 * for tokens with a GET to the WeChat API. Every outcome reaches the registered
 * IWeChatNotifyListener as onSaveWeChatInfo, onLoginSucceed or an onFailResult code from the
 * constants at the end.
 */
package com.meldavel.cms.wxapi;

import android.content.Context;

import com.android.volley.VolleyError;
import com.meldavel.cms.R;
import com.meldavel.cms.entity.WeChatResult;
import com.meldavel.library.http.ApiKeyProvider;
import com.meldavel.library.net.ResponseErrorHandler;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.volley.EmptyResponseListener;
import com.meldavel.volley.VolleyRequestBuilder;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WeChatLogin {
    /**
     * Created eagerly; the private constructor keeps every caller on this one instance and its
     * shared token state.
     */
    private static WeChatLogin sInstance = new WeChatLogin();

    private Context context;
    private IWXAPI wxApi;

    private String appId;
    private String appSecret;

    private String openId;
    private String accessToken;
    private String refreshToken;

    private IWeChatNotifyListener notifyListener;

    private WeChatLogin() {

    }

    public static WeChatLogin getInstance() {
        return sInstance;
    }

    public boolean init(Context context) {
        // Empty strings stand for no saved session, and refreshAccessToken treats an empty stored
        // refresh token as absent.
        return initWithTokens(context, "", "", "");
    }

    /**
     * Lets a caller restore an earlier session. It returns whatever registerApp reports, so false
     * means the SDK did not accept the registration.
     */
    public boolean initWithTokens(Context context, String openId, String accessToken, String refreshToken) {
        this.context = context;
        this.openId = openId;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;

        appId = this.context.getResources().getString(R.string.wechat_login_app_id);
        appSecret = this.context.getResources().getString(R.string.wechat_login_secret);

        wxApi = WXAPIFactory.createWXAPI(this.context, appId,true);
        return wxApi.registerApp(appId);
    }

    public void loginWeChat() {
        // The snsapi_userinfo scope asks for profile access; the state value is sent empty.
        sendAuthRequest("snsapi_userinfo", "");
    }

    public void sendAuthRequest(String scope, String state) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = scope;
        req.state = state;
        wxApi.sendReq(req);
    }

    public void handleRequest(BaseReq baseReq) {

    }

    public void handleResponse(BaseResp baseResp) {
        // Only denied, cancelled and OK responses are acted on; any other errCode produces no
        // callback, so the listener hears nothing.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if(notifyListener != null) {
                    notifyListener.onFailResult(WECHAT_AUTH_DENIED);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if(notifyListener != null) {
                    notifyListener.onFailResult(WECHAT_USER_CANCEL);
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                // The cast assumes that a successful response arriving here answers the SendAuth
                // request from sendAuthRequest.
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                String code = resp.code;
                requestAccessToken(code);
                break;
        }
    }

    private void requestAccessToken(String code) {
        // A missing or empty code ends the flow with WECHAT_INVALID_CODE before any network call
        // is made.
        if(code == null || code.length() <= 0) {
            if(notifyListener != null) {
                notifyListener.onFailResult(WECHAT_INVALID_CODE);
            }
            return;
        }

        // This is an authorization_code exchange: the app id and secret travel with the code, and
        // the result carries the access token, refresh token and openid.
        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);
        params.put("secret", appSecret);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        new VolleyRequestBuilder<WeChatResult>()
                .setUrl(ApiKeyProvider.INSTANCE.getWeChatApiUrl() + "sns/oauth2/access_token")
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(params)
                .setListener(accessTokenCallback)
                .setErrorListener(accessTokenErrorListener)
                .get(context, WeChatResult.class);
    }

    private EmptyResponseListener<WeChatResult> accessTokenCallback = new EmptyResponseListener<WeChatResult>() {
        @Override
        public void onResponse(WeChatResult weChatResult) {
            handleAccessToken(weChatResult);
        }

        private void handleAccessToken(WeChatResult weChatResult) {
            // An empty access token is reported as WECHAT_INVALID_ACCESS_TOKEN. Otherwise all
            // three tokens replace the stored ones before the listener receives them along with
            // the unionid.
            if(weChatResult.getAccessToken().length() > 0) {
                accessToken = weChatResult.getAccessToken();
                refreshToken = weChatResult.getRefreshToken();
                openId = weChatResult.getOpenId();

                if(notifyListener != null) {
                    notifyListener.onSaveWeChatInfo(accessToken, refreshToken, openId, weChatResult.getUnionid());
                }
            }
            else {
                if(notifyListener != null) {
                    notifyListener.onFailResult(WECHAT_INVALID_ACCESS_TOKEN);
                }
            }
        }
    };

    private ResponseErrorHandler accessTokenErrorListener = new ResponseErrorHandler() {
        @Override
        public void onError(int code, VolleyError volleyError) {
            if(notifyListener != null) {
                // Error code -1 is reported as a network failure; any other code is reported as an
                // invalid access token.
                notifyListener.onFailResult((code == -1) ? WECHAT_NETWORK_ERROR : WECHAT_INVALID_ACCESS_TOKEN);
            }
        }
    };

    public void refreshAccessToken(String refreshToken) {
        // The guard checks the stored refresh token, while the request below sends the value
        // passed in. With nothing stored, the call fails with WECHAT_INVALID_REFRESH_TOKEN and
        // sends no request.
        if(this.refreshToken == null || this.refreshToken.length() <= 0) {
            if(notifyListener != null) {
                notifyListener.onFailResult(WECHAT_INVALID_REFRESH_TOKEN);
            }
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", refreshToken);
        new VolleyRequestBuilder<WeChatResult>()
                .setUrl(ApiKeyProvider.INSTANCE.getWeChatApiUrl() + "sns/oauth2/refresh_token")
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(params)
                .setListener(refreshTokenCallback)
                .setErrorListener(refreshTokenErrorListener)
                .get(context, WeChatResult.class);
    }

    private EmptyResponseListener<WeChatResult> refreshTokenCallback = new EmptyResponseListener<WeChatResult>() {
        @Override
        public void onResponse(WeChatResult weChatResult) {
            handleRefreshToken(weChatResult);
        }

        private void handleRefreshToken(WeChatResult weChatResult) {
            // Handled the same way as the code exchange: a successful refresh replaces all three
            // stored tokens and reports them again.
            if(weChatResult.getAccessToken().length() > 0) {
                accessToken = weChatResult.getAccessToken();
                refreshToken = weChatResult.getRefreshToken();
                openId = weChatResult.getOpenId();

                if(notifyListener != null) {
                    notifyListener.onSaveWeChatInfo(accessToken, refreshToken, openId, weChatResult.getUnionid());
                }
            }
            else {
                if(notifyListener != null) {
                    notifyListener.onFailResult(WECHAT_INVALID_ACCESS_TOKEN);
                }
            }
        }
    };

    private ResponseErrorHandler refreshTokenErrorListener = new ResponseErrorHandler() {
        @Override
        public void onError(int code, VolleyError volleyError) {
            if(notifyListener != null) {
                notifyListener.onFailResult((code == -1) ? WECHAT_NETWORK_ERROR : WECHAT_INVALID_ACCESS_TOKEN);
            }
        }
    };

    private EmptyResponseListener<WeChatResult> checkTokenCallback = new EmptyResponseListener<WeChatResult>() {
        @Override
        public void onResponse(WeChatResult weChatResult) {
            handleCheckToken(weChatResult);
        }

        private void handleCheckToken(WeChatResult weChatResult) {
            // Integer.valueOf needs errcode to be a numeric string. Only errcode 0 together with
            // errmsg equal to WECHAT_OK counts as a live token; errcode 0 with any other message
            // still takes the refresh path.
            int errCode = Integer.valueOf(weChatResult.getErrCode());
            String errMsg = weChatResult.getErrMsg();

            if(errCode == 0 && errMsg.equals(WECHAT_OK)) {
                if(notifyListener != null) {
                    notifyListener.onAccessTokenEffective();
                }
            }
            else {
                // A failed check falls back to refreshing with the stored refresh token instead of
                // reporting a failure directly.
                refreshAccessToken(refreshToken);
            }
        }
    };

    private ResponseErrorHandler checkTokenErrorListener = new ResponseErrorHandler() {
        @Override
        public void onError(int code, VolleyError volleyError) {
            if(notifyListener != null) {
                notifyListener.onFailResult((code == -1) ? WECHAT_NETWORK_ERROR : WECHAT_INVALID_ACCESS_TOKEN);
            }
        }
    };

    private EmptyResponseListener<WeChatResult> userInfoCallback = new EmptyResponseListener<WeChatResult>() {
        @Override
        public void onResponse(WeChatResult weChatResult) {
            handleUserInfo(weChatResult);
        }

        private void handleUserInfo(WeChatResult weChatResult) {
            String errCode = weChatResult.getErrCode();
            // any non-zero error code is treated as a failure
            boolean tokenInvalid = (errCode != null && errCode.length() > 0 && Integer.valueOf(errCode) != 0);

            // For example, an errcode of null, "" or "0" reports onLoginSucceed with nickname, sex
            // and head image URL, while "7" reports WECHAT_INVALID_ACCESS_TOKEN.
            if(!tokenInvalid) {
                if(notifyListener != null) {
                    notifyListener.onLoginSucceed(weChatResult.getNickname(), weChatResult.getSex(), weChatResult.getHeadimgurl());
                }
            }
            else {
                if(notifyListener != null) {
                    notifyListener.onFailResult(WECHAT_INVALID_ACCESS_TOKEN);
                }
            }
        }
    };

    private ResponseErrorHandler userInfoErrorListener = new ResponseErrorHandler() {
        @Override
        public void onError(int code, VolleyError volleyError) {
            if(notifyListener != null) {
                notifyListener.onFailResult((code == -1) ? WECHAT_NETWORK_ERROR : WECHAT_INVALID_ACCESS_TOKEN);
            }
        }
    };

    public void setNotifyListener(IWeChatNotifyListener listener) {
        notifyListener = listener;
    }

    public boolean isWeChatInstalled() {
        if(wxApi == null)
            return false;

        // Both conditions must hold: WeChat is installed, and its supported API level is at least
        // the level this SDK build requires. Before init runs, the result is false.
        boolean wxAvailable = (wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT);
        return wxAvailable;
    }

    public void release() {

    }

    /********************* IWeChatNotifyListener *********************/
    public interface IWeChatNotifyListener {
        void onLoginSucceed(String nickname, boolean gender, String headImgUrl);
        void onFailResult(int errCode);
        void onAccessTokenEffective();
        void onSaveWeChatInfo(String accessToken, String refreshToken, String openId, String unionId);
    }

    /********************* Define *********************/
    private static final String WECHAT_OK = "ok";

    /**
     * Failure codes passed to onFailResult; they are separate from WeChat's own errCode values.
     */
    public static final int WECHAT_AUTH_DENIED = 1;
    public static final int WECHAT_USER_CANCEL = 2;
    public static final int WECHAT_INVALID_CODE = 3;
    public static final int WECHAT_INVALID_REFRESH_TOKEN = 4;
    public static final int WECHAT_NETWORK_ERROR = 5;
    public static final int WECHAT_INVALID_ACCESS_TOKEN = 6;
}
