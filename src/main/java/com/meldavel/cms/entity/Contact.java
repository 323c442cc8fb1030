/*
 * Holds one chat contact as a plain mutable record: the contact's id, type, nickname, avatar,
 * description, unread flag, message count, times, and the id and type of an owning user. The full
 * constructor fills every field except mLastTimeMessage, which stays 0 until setLastTimeMessage is
 * called. The no-argument constructor leaves all fields at Java defaults. Nothing is validated, so
 * any int is accepted as a type.
 */
package com.meldavel.cms.entity;

public class Contact {

    /**
     * Type codes for mUserType, numbered 0 to 5. The setters do not check that a stored value is
     * one of them.
     */
    public static final int USER_TYPE_GRAVIDA = 0;//孕妇
    public static final int USER_TYPE_DOCTOR = 1;//主治医生
    public static final int USER_TYPE_DUTYDOCTOR = 2;//值班医生
    public static final int USER_TYPE_CUSTOMER_SERVICE = 3;//客服
    public static final int USER_TYPE_MONITOR_BODYGUARD = 4;//健康管家
    public static final int USER_TYPE_SYSTEM = 5;//系统消息

    private int mUserId;
    private int mUserType;
    private String mNickName;
    private String mHeadPortrait;
    private boolean mSendState;
    private String mDescription;
    private boolean mHasNew;
    /**
     * Kept apart from mAddTime, and only its setter changes it, since neither constructor takes
     * it.
     */
    private long mLastTimeMessage;
    private long mAddTime;
    /**
     * A plain counter with no lower bound: whatever is passed in, including a negative number, is
     * stored as is.
     */
    private int mMsgCount;
    /**
     * A second id and type pair, stored alongside mUserId and mUserType and set independently of
     * them.
     */
    private int mOwnUserId;
    private int mOwnUserType;

    public Contact() {
    }

    /**
     * Argument order matters: the two booleans sit at positions five and seven and mAddTime is the
     * eighth argument, so swapping two neighbours of the same type still compiles.
     */
    public Contact(int mUserId, int mUserType, String mNickName, String mHeadPortrait, boolean mSendState, String mDescription, boolean mHasNew, long mAddTime, int mMsgCount, int mOwnUserId, int mOwnUserType) {
        this.mUserId = mUserId;
        this.mUserType = mUserType;
        this.mNickName = mNickName;
        this.mHeadPortrait = mHeadPortrait;
        this.mSendState = mSendState;
        this.mDescription = mDescription;
        this.mHasNew = mHasNew;
        this.mAddTime = mAddTime;
        this.mMsgCount = mMsgCount;
        this.mOwnUserId = mOwnUserId;
        this.mOwnUserType = mOwnUserType;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int mUserId) {
        this.mUserId = mUserId;
    }

    public int getUserType() {
        return mUserType;
    }

    public void setUserType(int mUserType) {
        this.mUserType = mUserType;
    }

    public String getHeadPortrait() {
        return mHeadPortrait;
    }

    public void setHeadPortrait(String mHeadPortrait) {
        this.mHeadPortrait = mHeadPortrait;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public boolean getHasNew() {
        return mHasNew;
    }

    public void setHasNew(boolean mHasNew) {
        this.mHasNew = mHasNew;
    }

    public long getAddTime() {
        return mAddTime;
    }

    public void setAddTime(long mAddTime) {
        this.mAddTime = mAddTime;
    }

    public int getMsgCount() {
        return mMsgCount;
    }

    public void setMsgCount(int mMsgCount) {
        this.mMsgCount = mMsgCount;
    }

    public long getLastTimeMessage() {
        return mLastTimeMessage;
    }

    public void setLastTimeMessage(long mLastTimeMessage) {
        this.mLastTimeMessage = mLastTimeMessage;
    }

    public boolean getSendState() {
        return mSendState;
    }

    public void setSendState(boolean mSendState) {
        this.mSendState = mSendState;
    }

    public int getOwnUserId() {
        return mOwnUserId;
    }

    public void setOwnUserId(int mOwnUserId) {
        this.mOwnUserId = mOwnUserId;
    }

    public int getOwnUserType() {
        return mOwnUserType;
    }

    public void setOwnUserType(int mOwnUserType) {
        this.mOwnUserType = mOwnUserType;
    }
}
