package com.meldavel.storage;

/**
 * 登录相关信息
 */
public class LoginInfo {

    public boolean loginState; // 用户是否已经登录（未退出为已登录）
    public String account; // 用户账号
    public String phone; // 用户电话
    public String name; // 用户名字
    /**
     * The old "User_Password" preference is imported into this field's key as is.
     */
    public String password;// 密码本地存储

    public String sex; // 用户性别

    public boolean firstUse; // 是否是第一次使用

    public String configVersion;// 客户端配置参数的版本

    /**
     * Imported from the old preferences key "smsNotify"; its meaning is not defined in this class.
     */
    public String smsNotify;
    public boolean isPrimaryLogin;// 是否主账号登录

    public String chatId;// IMid
    public String chatKey;// IM密钥

    /**
     * Filled from the old "Privacy_Flag" preference by the one-time import.
     */
    public boolean privacyFlag;
}
