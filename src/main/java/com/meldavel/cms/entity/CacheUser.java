package com.meldavel.cms.entity;

/**
 * An account that logged in on this device (UserInfo table), offered for a quick switch.
 */
public class CacheUser {
    private String account;
    private String password;
    private long loginTime;
    private int userType;

    /**
     * All four values are set once here. With no setters, any change means building a new
     * CacheUser.
     */
    public CacheUser(String account, String password, long loginTime, int userType) {
        this.account = account;
        this.password = password;
        this.loginTime = loginTime;
        this.userType = userType;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public int getUserType() {
        return userType;
    }
}
