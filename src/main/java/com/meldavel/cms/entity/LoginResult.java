/*
 * Holds the server's login data: user id, token, department, profile, chat credentials and two
 * external ids. converter turns a wrapped HTTP result into the app's UserInfo.
 */
package com.meldavel.cms.entity;

import com.meldavel.volley.result.HttpResult;

/**
 * 登录/或检查是否登录的结果类
 */

public class LoginResult {
    private int id;
    private String token;
    private int departmentId;
    private UserInfoBean userInfo;
    private ImInfo im;
    private String openId;
    private String unionId;

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ImInfo getIm() {
        return im;
    }

    public void setIm(ImInfo im) {
        this.im = im;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Always copies the result code, then copies the rest only when the result succeeded and
     * carries data; otherwise the returned UserInfo has only its result set. The profile and chat
     * parts are each checked for null separately, so a login without chat data still yields id,
     * token and profile.
     */
    public static UserInfo converter(HttpResult<LoginResult> result) {
        UserInfo userInfo = new UserInfo();
        userInfo.setResult(result.getCode());
        LoginResult loginResult = result.getData();
        if (result.isSucceedful() && loginResult != null) {
            userInfo.setId(loginResult.getId());
            if (loginResult.getUserInfo() != null) {
                userInfo.setNickName(loginResult.getUserInfo().getNickName());
                userInfo.setHeadPortrait(loginResult.getUserInfo().getHeadPortrait());
                // Appending "" turns the sex value into a String; for example, 1 becomes "1".
                userInfo.setSex(loginResult.getUserInfo().getSex() + "");
                // Only the first mobile number is copied.
                userInfo.setMobilePhone(loginResult.getUserInfo().getMobilePhone1());
                userInfo.setName(loginResult.getUserInfo().getNickName());
                userInfo.setName(loginResult.getUserInfo().getName());
                userInfo.setHospitalId(loginResult.getUserInfo().getHospitalId());
                userInfo.setSmsNotify(loginResult.getUserInfo().getSmsNotify());
            }
            userInfo.setToken(loginResult.getToken());
            if (loginResult.getIm() != null) {
                // The chat id and key come from the im block's id and token, not from the login
                // token above.
                userInfo.setChatId(loginResult.getIm().getId());
                userInfo.setChatKey(loginResult.getIm().getToken());
            }
        }
        return userInfo;
    }
}
