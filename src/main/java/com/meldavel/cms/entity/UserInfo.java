package com.meldavel.cms.entity;

import java.util.List;

/**
 * The logged-in user as the login screens use it, converted from LoginResult (result is the answer's code).
 */
public class UserInfo {
    /**
     * The answer's code, kept on the same object as the user fields.
     */
    private int result;
    private int id;
    private String nickName;
    private String headPortrait;
    /**
     * A String here, while UserInfoBean.sex is an int, so the conversion has to turn one into the
     * other.
     */
    private String sex;
    /**
     * UserInfoBean names this field mobilePhone1.
     */
    private String mobilePhone;
    private String name;
    private int hospitalId;
    private String token;
    private String chatId;
    private String chatKey;
    private String smsNotify;
    /**
     * May be null; HospitalUtil.saveHospitals keeps the stored hospitals when handed null.
     */
    private List<Hospital> hospitals;
    private String version;
    private String openId;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getChatKey() {
        return chatKey;
    }

    public void setChatKey(String chatKey) {
        this.chatKey = chatKey;
    }

    public String getSmsNotify() {
        return smsNotify;
    }

    public void setSmsNotify(String smsNotify) {
        this.smsNotify = smsNotify;
    }

    public List<Hospital> getHospitals() {
        return hospitals;
    }

    public void setHospitals(List<Hospital> hospitals) {
        this.hospitals = hospitals;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
