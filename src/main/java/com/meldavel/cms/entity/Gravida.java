/*
 * Describes one pregnant woman for display and transfer: identity, bed number and letter, due
 * date, age, pregnancy details, phone, state and monitoring timestamps. Gson maps each annotated
 * field from the JSON key named in its @SerializedName. Renaming a Java field is therefore
 * harmless, but changing a key string breaks parsing. chatId has no annotation, so Gson matches it
 * under its own field name. The class is also Serializable, so whole instances can be written to a
 * Java object stream.
 */
package com.meldavel.cms.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public final class Gravida implements Serializable {

    /**
     * Java compares this value on deserialization; a mismatch makes reading an older stream fail
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("gesAge")
    private String mGesAge;//孕周
    @SerializedName("intrapartumState")
    private boolean mIntrapartumState;//产程
    @SerializedName("monitorState")
    private boolean mMonitorState;//胎监数据
    @SerializedName("fetalNum")
    private int mFetalNum;//胎儿数量
    @SerializedName("parity")
    private String mParity;//孕产史
    @SerializedName("phone")
    private String mPhone;//手机号
    @SerializedName("remark")
    private String mRemark;//特殊事项
    /**
     * Gson matches the JSON key given here, not the field name. It parses the value into a Date
     * using the date format of the Gson instance.
     */
    @SerializedName("regusterDate")
    private Date mRegisterDate;//注册日期
    @SerializedName("gravidaState")
    private String mGravidaState;//产妇状态
    @SerializedName("lastMonitorTime")
    private String mLastMonitorTime;//最后监测时间
    @SerializedName("num")
    private int mNum;//床号
    /**
     * Gson accepts only a one-character string for a char field and rejects longer ones.
     */
    @SerializedName("letter")
    private char mLetter;
    @SerializedName("id")
    private int mGravidaId;//孕妇ID
    @SerializedName("name")
    private String mGravidaName;//孕妇姓名
    @SerializedName("dueDate")
    private String mDueDate;
    /**
     * Held as a short, so an int literal passed to the age-taking constructor needs an explicit
     * short cast.
     */
    @SerializedName("age")
    private short mAge;//孕妇年龄
    private String chatId;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getGravidaId() {
        return mGravidaId;
    }

    public void setGravidaId(int mGravidaId) {
        this.mGravidaId = mGravidaId;
    }

    public String getGravidaName() {
        return mGravidaName;
    }

    public void setGravidaName(String mGravidaName) {
        this.mGravidaName = mGravidaName;
    }

    public String getDueDate() {
        return mDueDate;
    }

    public void setDueDate(String mDueDate) {
        this.mDueDate = mDueDate;
    }

    public short getAge() {
        return mAge;
    }

    public void setAge(short mAge) {
        this.mAge = mAge;
    }

    public char getLetter() {
        return mLetter;
    }

    public void setLetter(char mLetter) {
        this.mLetter = mLetter;
    }

    public int getNum() {
        return mNum;
    }

    public void setNum(int mNum) {
        this.mNum = mNum;
    }

    public String getGesAge() {
        return mGesAge;
    }

    public void setGesAge(String mGesAge) {
        this.mGesAge = mGesAge;
    }

    public boolean getIntrapartumState() {
        return mIntrapartumState;
    }

    public void setIntrapartumState(boolean mIntrapartumState) {
        this.mIntrapartumState = mIntrapartumState;
    }

    public boolean getMonitorState() {
        return mMonitorState;
    }

    public void setMonitorState(boolean mMonitorState) {
        this.mMonitorState = mMonitorState;
    }

    public int getFetalNum() {
        return mFetalNum;
    }

    public void setFetalNum(int mFetalNum) {
        this.mFetalNum = mFetalNum;
    }

    public String getParity() {
        return mParity;
    }

    public void setParity(String mParity) {
        this.mParity = mParity;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String mRemark) {
        this.mRemark = mRemark;
    }

    public Date getRegisterDate() {
        return mRegisterDate;
    }

    public void setRegisterDate(Date mRegisterDate) {
        this.mRegisterDate = mRegisterDate;
    }

    public String getGravidaState() {
        return mGravidaState;
    }

    public void setGravidaState(String mGravidaState) {
        this.mGravidaState = mGravidaState;
    }

    public String getmLastMonitorTime() {
        return mLastMonitorTime;
    }

    public void setmLastMonitorTime(String mLastMonitorTime) {
        this.mLastMonitorTime = mLastMonitorTime;
    }

    /**
     * Builds a list entry with id, name, due date, state, letter and bed number. Age, the flags
     * and the remaining strings stay at Java defaults (0, false, null).
     */
    public Gravida(int gravidaId, String gravidaName, String dueDate, String gravidaState, char letter, int num) {
        this.mGravidaId = gravidaId;
        this.mGravidaName = gravidaName;
        this.mLetter = letter;
        this.mNum = num;
        this.mGravidaState = gravidaState;
        this.mDueDate = dueDate;
    }

    /**
     * Builds an entry with age and last monitoring time instead of letter and bed number, which
     * stay at the char default and 0.
     */
    public Gravida(int gravidaId, String gravidaName, short age, String dueDate, String gravidaState, String mLastMonitorTime) {
        this.mGravidaId = gravidaId;
        this.mGravidaName = gravidaName;
        this.mGravidaState = gravidaState;
        this.mDueDate = dueDate;
        this.mAge = age;
        this.mLastMonitorTime = mLastMonitorTime;
    }

    /**
     * Leaves every field at its default; Gson uses a no-argument constructor when one is present
     * and then fills the fields.
     */
    public Gravida() {
    }
}
