package com.meldavel.cms.entity;

import com.google.gson.annotations.SerializedName;

/**
 * An answer of the WeChat open API (sns/oauth2/access_token, refresh_token, auth, userinfo), under
 * that API's JSON names; errcode is absent or 0 on success.
 */
public class WeChatResult {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("openid")
    private String openId;
    private String unionid;
    @SerializedName("errcode")
    private String errCode;
    @SerializedName("errmsg")
    private String errMsg;
    private String nickname;
    /** 1 male, 2 female, 0 unknown. */
    private int sex;
    private String headimgurl;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getNickname() {
        return nickname;
    }

    /** True for a male user. */
    public boolean getSex() {
        // Unknown (0) gives false, the same as female (2).
        return sex == 1;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
