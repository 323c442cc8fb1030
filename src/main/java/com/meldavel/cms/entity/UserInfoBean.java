package com.meldavel.cms.entity;

/**
 * The user part of the login answer (JSON "userInfo").
 */
public class UserInfoBean {
    private String nickName;
    private String headPortrait;
    /**
     * An int here but a String in UserInfo, so the conversion must change its type.
     */
    private int sex;
    /**
     * Spelled mobilePhone1, unlike UserInfo.mobilePhone; the conversion has to map one name to the
     * other.
     */
    private String mobilePhone1;
    private String name;
    private int hospitalId;
    private String smsNotify;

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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMobilePhone1() {
        return mobilePhone1;
    }

    public void setMobilePhone1(String mobilePhone1) {
        this.mobilePhone1 = mobilePhone1;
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

    public String getSmsNotify() {
        return smsNotify;
    }

    public void setSmsNotify(String smsNotify) {
        this.smsNotify = smsNotify;
    }
}
