/*
 * Contact entry that a multi-type list adapter can show and that Android components can pass to
 * each other as a Parcelable. The type field doubles as the adapter's item type, so one class
 * serves both as a title row built by the constructor and as a contact row filled in through
 * setters.
 */
package com.meldavel.module_nim.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IMContact implements Parcelable, MultiItemEntity {
    private String onLine;
    private String chatId;
    private String nickName;
    private String headPortrait;
    private int type;
    private boolean visibleDecoration;
    private String titleText;


    public String getOnLine() {
        return onLine;
    }

    public void setOnLine(String onLine) {
        this.onLine = onLine;
    }

    /**
     * This constructor sets only type, title and decoration; chatId, nickName, headPortrait and
     * onLine stay null until their setters run.
     */
    public IMContact(int type, String title, boolean visibleDecoration) {
        this.type = type;
        this.titleText = title;
        this.visibleDecoration = visibleDecoration;
    }

    public boolean isVisibleDecoration() {
        return visibleDecoration;
    }

    public void setVisibleDecoration(boolean visibleDecoration) {
        this.visibleDecoration = visibleDecoration;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        // Returns the same value the constructor or setType stored, and the adapter uses it to
        // choose a row layout.
        return type;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: three strings, a byte, an int,
     * then a string. Changing one side without the other would mix up the values.
     */
    protected IMContact(Parcel in) {
        chatId = in.readString();
        nickName = in.readString();
        headPortrait = in.readString();
        // A nonzero byte means true, matching the 1 or 0 written in writeToParcel.
        visibleDecoration = in.readByte() != 0;
        type = in.readInt();
        titleText = in.readString();
    }

    public static final Creator<IMContact> CREATOR = new Creator<IMContact>() {
        @Override
        public IMContact createFromParcel(Parcel in) {
            return new IMContact(in);
        }

        @Override
        public IMContact[] newArray(int size) {
            return new IMContact[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chatId);
        dest.writeString(nickName);
        dest.writeString(headPortrait);
        dest.writeByte((byte) (visibleDecoration ? 1 : 0));
        dest.writeInt(type);
        dest.writeString(titleText);
    }
}
