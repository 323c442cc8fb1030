package com.meldavel.storage;

/**
 * 消息中心
 * */
public class MessageInfo {
    public int userId; // 用户（用户或家属）id
    /**
     * Only 0 and 1 are described; other values have no meaning given here.
     */
    public int userType; // 用户类型（用户或家属，0:用户，1:家属 ）
    public boolean messageChange; // 当前id的信息是否有更新
    public boolean userChange; // 当前用户是否变化
}
