/*
 * A message item that can pass between processes as a Parcelable. It holds content, send time,
 * sender, recipient and owner ids with their user types, a read flag, optional extra data and an
 * optional nested DoctorReply. writeToParcel and readFromParcel handle the fourteen fields in one
 * matching order, and CREATOR rebuilds instances through the private constructor. It is the
 * element type of the list passed to MessageClientApi.messageChangeNotify.
 */
package com.meldavel.cms.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe : 消息Item实体类
 */
public class Message implements Parcelable {

    /**
     * Named values 0, 1 and 2; setMessageType accepts any int, not only these.
     */
    public static final int MESSAGE_TYPE_TEXT       = 0;
    public static final int MESSAGE_TYPE_IMAGE      = 1;
    public static final int MESSAGE_TYPE_AUDIO      = 2;

    private String mMessageId;
    private int mMessageType;
    private String mContent;
    private long mSendTime;
    private int mFromUserId;
    private int mFromUserType;
    private int mToUserId;
    private int mToUserType;
    private int mOwnUserId;
    private int mOwnUserType;
    private boolean mReadState;
    /**
     * Starts at -1 for objects made with the public constructor; after unparcelling it holds
     * whatever value was written.
     */
    private int mExtraDataType = -1;
    private String mExtraData;
    private DoctorReply mDoctorReply;

    public Message() {
    }

    private Message(Parcel parcel) {
        readFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format shared with readFromParcel. Inserting a field in only one of
     * the two methods shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMessageId);
        dest.writeInt(mMessageType);
        dest.writeString(mContent);
        dest.writeLong(mSendTime);
        dest.writeInt(mFromUserId);
        dest.writeInt(mFromUserType);
        dest.writeInt(mToUserId);
        dest.writeInt(mToUserType);
        dest.writeInt(mOwnUserId);
        dest.writeInt(mOwnUserType);
        // Written as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte((byte) (mReadState ? 1 : 0));
        dest.writeInt(mExtraDataType);
        dest.writeString(mExtraData);
        // writeParcelable writes the nested object's class name before its data and also accepts
        // null, so a message without a doctor reply comes back with null.
        dest.writeParcelable(mDoctorReply, flags);
    }

    /**
     * Public, and overwrites every field, so an existing Message can be refilled in place.
     */
    public void readFromParcel(Parcel parcel) {
        mMessageId = parcel.readString();
        mMessageType = parcel.readInt();
        mContent = parcel.readString();
        mSendTime = parcel.readLong();
        mFromUserId = parcel.readInt();
        mFromUserType = parcel.readInt();
        mToUserId = parcel.readInt();
        mToUserType = parcel.readInt();
        mOwnUserId = parcel.readInt();
        mOwnUserType = parcel.readInt();
        mReadState = parcel.readByte() != 0;
        mExtraDataType = parcel.readInt();
        mExtraData = parcel.readString();
        // Uses DoctorReply's class loader so the class named in the parcel can be resolved when
        // reading.
        mDoctorReply = parcel.readParcelable(DoctorReply.class.getClassLoader());
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public String getMessageId() {
        return mMessageId;
    }

    public void setMessageId(String messageId) {
        this.mMessageId = messageId;
    }

    public int getMessageType() {
        return mMessageType;
    }

    public void setMessageType(int messageType) {
        this.mMessageType = messageType;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public long getSendTime() {
        return mSendTime;
    }

    public void setSendTime(long sendTime) {
        this.mSendTime = sendTime;
    }

    public int getFromUserId() {
        return mFromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.mFromUserId = fromUserId;
    }

    public int getFromUserType() {
        return mFromUserType;
    }

    public void setFromUserType(int fromUserType) {
        this.mFromUserType = fromUserType;
    }

    public int getToUserId() {
        return mToUserId;
    }

    public void setToUserId(int toUserId) {
        this.mToUserId = toUserId;
    }

    public int getToUserType() {
        return mToUserType;
    }

    public void setToUserType(int toUserType) {
        this.mToUserType = toUserType;
    }

    public int getOwnUserId() {
        return mOwnUserId;
    }

    public void setOwnUserId(int ownUserId) {
        this.mOwnUserId = ownUserId;
    }

    public int getOwnUserType() {
        return mOwnUserType;
    }

    public void setOwnUserType(int ownUserType) {
        this.mOwnUserType = ownUserType;
    }

    public boolean getReadState() {
        return mReadState;
    }

    public void setReadState(boolean readState) {
        this.mReadState = readState;
    }

    public int getExtraDataType() {
        return mExtraDataType;
    }

    public void setExtraDataType(int extraDataType) {
        this.mExtraDataType = extraDataType;
    }

    public String getExtraData() {
        return mExtraData;
    }

    public void setExtraData(String extraData) {
        this.mExtraData = extraData;
    }

    public DoctorReply getDoctorReply() {
        return mDoctorReply;
    }

    public void setDoctorReply(DoctorReply doctorReply) {
        this.mDoctorReply = doctorReply;
    }
}
